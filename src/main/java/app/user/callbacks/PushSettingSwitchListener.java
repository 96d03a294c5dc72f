/*
 * Switch listener that copies the checked state into the static IMReporter.initialized flag, so
 * the flag follows the switch on the personal push settings screen.
 */
package app.user.callbacks;

import android.widget.CompoundButton;

import com.app.user.PushSettingPersonal;

import im.messaging.IMReporter;

public class PushSettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final PushSettingPersonal settings;

    public PushSettingSwitchListener(PushSettingPersonal settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        IMReporter.getInstance();
        IMReporter.initialized = z;
    }
}
