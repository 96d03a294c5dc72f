/*
 * Stores the leak-detection switch in the app preferences whenever it flips, then asks the tester
 * to kill the app.
 */
package core.app.main;

import android.widget.CompoundButton;
import app.context.AppState;
import app.global.StringUtils;
import app.util2.PrefsStore;
import com.app.user.TestSwitchAct;

/**
 * Debug page: saves the "leak_canary_switch" flag, used from the next launch.
 */
public class LeakCanaryListener implements CompoundButton.OnCheckedChangeListener {

    public final TestSwitchAct act;

    public LeakCanaryListener(TestSwitchAct act) {
        this.act = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsStore prefs = PrefsStore.getInstance(AppState.application);
        StringUtils.saveBoolean(prefs.editor, "leak_canary_switch", isChecked, isChecked, prefs, "leak_canary_switch");
        // The toast comes after the write, so the value is already stored by the time the tester
        // restarts the app.
        act.showToastText("kill app!");
    }
}
