package core.app.main;

import android.view.View;
import android.widget.AdapterView;

import app.context.AppState;
import app.util2.PrefsStore;

import com.app.user.TestSwitchAct;

/**
 * Debug page language spinner: saves the chosen position under "app_lan" (the page reads it back
 * with PrefsStore.getInt("app_lan", 0)).
 */
public class LanSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final TestSwitchAct act;

    public LanSpinnerListener(TestSwitchAct act) {
        this.act = act;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        PrefsStore prefs = PrefsStore.getInstance(AppState.application);
        twitter4j.a_2.h(prefs.editor, "app_lan", position, position, prefs, "app_lan");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
