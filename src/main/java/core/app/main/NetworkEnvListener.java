/*
 * Stores the network environment switch in the app preferences whenever it flips, then asks the
 * tester to kill the app.
 */
package core.app.main;

import android.widget.CompoundButton;
import app.context.AppState;
import app.global.StringUtils;
import app.util2.PrefsStore;
import com.app.user.TestSwitchAct;

/**
 * Debug page: saves the "network_env" flag (PrefsStore.isNetworkEnvEnabled); used after a restart.
 */
public class NetworkEnvListener implements CompoundButton.OnCheckedChangeListener {

    public final TestSwitchAct act;

    public NetworkEnvListener(TestSwitchAct act) {
        this.act = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsStore prefs = PrefsStore.getInstance(AppState.application);
        StringUtils.saveBoolean(prefs.editor, "network_env", isChecked, isChecked, prefs, "network_env");
        // The toast comes only after the write, so killing the app right away does not lose the
        // new value.
        act.showToastText("kill app!");
    }
}
