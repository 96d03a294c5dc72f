/*
 * Writes the debug page's export-big-size switch to the app preferences each time it flips; no
 * toast follows, unlike the switches that need a restart.
 */
package core.app.main;

import android.widget.CompoundButton;
import app.context.AppState;
import app.global.StringUtils;
import app.util2.PrefsStore;
import com.app.user.TestSwitchAct;

/**
 * Debug page: saves the "export_big_size_image" flag silently.
 */
public class ExportBigSizeListener implements CompoundButton.OnCheckedChangeListener {

    public final TestSwitchAct act;

    public ExportBigSizeListener(TestSwitchAct act) {
        this.act = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsStore prefs = PrefsStore.getInstance(AppState.application);
        // The key and the checked state each go in twice, the same argument shape every preference
        // switch on this page uses.
        StringUtils.saveBoolean(prefs.editor, "export_big_size_image", isChecked, isChecked, prefs, "export_big_size_image");
    }
}
