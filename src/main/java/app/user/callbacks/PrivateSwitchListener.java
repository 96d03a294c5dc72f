/*
 * Switch listener on the personal push settings screen: each toggle passes the new checked state
 * to the messaging SDK's private enable flag, after an IMReporter instance call whose return value
 * is discarded.
 */
package app.user.callbacks;

import android.widget.CompoundButton;

import com.app.user.PushSettingPersonal;
import com.im.imlogic.LVIMSDK;

import im.messaging.IMReporter;

public class PrivateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final PushSettingPersonal settings;

    public PrivateSwitchListener(PushSettingPersonal settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        IMReporter.getInstance();
        LVIMSDK.sharedInstance().setPrivateEnableState(z);
    }
}
