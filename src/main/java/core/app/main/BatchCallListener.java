package core.app.main;

import android.widget.CompoundButton;
import app.context.AppState;
import app.global.StringUtils;
import app.util2.PrefsStore;
import com.app.user.TestSwitchAct;

/**
 * Debug page: saves the "batch_call" flag; it is read at startup, so the toast asks for an app kill
 * (same as app.user.callbacks.BatchCallSwitchListener on PushSettingPersonal).
 */
public class BatchCallListener implements CompoundButton.OnCheckedChangeListener {

    public final TestSwitchAct act;

    public BatchCallListener(TestSwitchAct act) {
        this.act = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsStore prefs = PrefsStore.getInstance(AppState.application);
        StringUtils.saveBoolean(prefs.editor, "batch_call", isChecked, isChecked, prefs, "batch_call");
        act.showToastText("kill app!");
    }
}
