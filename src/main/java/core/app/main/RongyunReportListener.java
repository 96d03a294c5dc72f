/*
 * Stores the message-report switch in the app preferences whenever it flips and confirms with a
 * plain OK toast. Unlike its sibling switches, it does not ask for a restart.
 */
package core.app.main;

import android.widget.CompoundButton;
import app.context.AppState;
import app.global.StringUtils;
import app.util2.PrefsStore;
import com.app.user.TestSwitchAct;

/**
 * Debug page: saves the "rongyun_msg_report" flag (read by PrefsStore.isRongyunMsgReport) and says OK.
 */
public class RongyunReportListener implements CompoundButton.OnCheckedChangeListener {

    public final TestSwitchAct act;

    public RongyunReportListener(TestSwitchAct act) {
        this.act = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsStore prefs = PrefsStore.getInstance(AppState.application);
        StringUtils.saveBoolean(prefs.editor, "rongyun_msg_report", isChecked, isChecked, prefs, "rongyun_msg_report");
        // The OK text appears after the write and does not depend on what the write call returns.
        act.showToastText("OK");
    }
}
