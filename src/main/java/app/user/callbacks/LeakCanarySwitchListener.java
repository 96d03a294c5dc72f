/*
 * Stores the switch state under the leak_canary_switch preference key and then shows a toast
 * telling the tester to kill the app.
 */
package app.user.callbacks;

import android.widget.CompoundButton;

import com.app.user.PushSettingPersonal;

import app.context.AppState;
import app.global.StringUtils;
import app.util2.PrefsStore;

public class LeakCanarySwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final PushSettingPersonal personal;

    public LeakCanarySwitchListener(PushSettingPersonal personal) {
        this.personal = personal;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
        // The checked state fills both boolean arguments of the helper, and the key string is
        // passed twice.
        StringUtils.saveBoolean(prefsStore.editor, "leak_canary_switch", isChecked,
                isChecked, prefsStore, "leak_canary_switch");
        personal.showToastText("kill app!");
    }
}
