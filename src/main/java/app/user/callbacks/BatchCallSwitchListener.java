/*
 * Stores the switch state under the batch_call preference key and then shows a toast telling the
 * tester to kill the app.
 */
package app.user.callbacks;

import android.widget.CompoundButton;

import com.app.user.PushSettingPersonal;

import app.context.AppState;
import app.global.StringUtils;
import app.util2.PrefsStore;

public class BatchCallSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final PushSettingPersonal personal;

    public BatchCallSwitchListener(PushSettingPersonal personal) {
        this.personal = personal;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
        // The checked state fills both boolean arguments of the helper, and the key string is
        // passed twice.
        StringUtils.saveBoolean(prefsStore.editor, "batch_call", isChecked, isChecked, prefsStore,
                "batch_call");
        personal.showToastText("kill app!");
    }
}
