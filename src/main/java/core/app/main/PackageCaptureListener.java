/*
 * Stores the HTTPS packet capture switch in the app preferences whenever it flips, then tells the
 * tester to kill the app.
 */
package core.app.main;

import android.widget.CompoundButton;
import app.context.AppState;
import app.global.StringUtils;
import app.util2.PrefsStore;
import com.app.user.TestSwitchAct;

/**
 * Debug page: saves the "https_pack_capture" flag (HTTPS packet capture); used after a restart.
 */
public class PackageCaptureListener implements CompoundButton.OnCheckedChangeListener {

    public final TestSwitchAct act;

    public PackageCaptureListener(TestSwitchAct act) {
        this.act = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsStore prefs = PrefsStore.getInstance(AppState.application);
        StringUtils.saveBoolean(prefs.editor, "https_pack_capture", isChecked, isChecked, prefs, "https_pack_capture");
        // The toast follows the write, so the value is already stored when the tester acts on the
        // message and restarts.
        act.showToastText("kill app!");
    }
}
