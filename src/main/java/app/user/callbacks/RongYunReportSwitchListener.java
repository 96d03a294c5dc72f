/*
 * Stores the switch state under the rongyun_msg_report preference key and confirms with an OK
 * toast.
 */
package app.user.callbacks;

import android.widget.CompoundButton;

import com.app.user.PushSettingPersonal;

import app.context.AppState;
import app.global.StringUtils;
import app.util2.PrefsStore;

public class RongYunReportSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final PushSettingPersonal personal;

    public RongYunReportSwitchListener(PushSettingPersonal personal) {
        this.personal = personal;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
        // The checked state fills both boolean arguments of the helper, and the key string is
        // passed twice.
        StringUtils.saveBoolean(prefsStore.editor, "rongyun_msg_report", isChecked,
                isChecked, prefsStore, "rongyun_msg_report");
        // Unlike the batch call and leak switches, this toast does not ask for an app kill.
        personal.showToastText("OK");
    }
}
