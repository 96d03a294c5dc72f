package core.app.main;

import android.view.View;
import android.widget.AdapterView;

import app.common.helper.AppHelper;

import com.app.user.TestSwitchAct;

/**
 * Debug page forced-broadcast spinner: item 0 saves -1 (no forced broadcast), item n saves n - 1
 * under "config_force_bcast" (the page maps it back with + 1).
 */
public class BcastSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final TestSwitchAct act;

    public BcastSpinnerListener(TestSwitchAct act) {
        this.act = act;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        AppHelper.saveIntSetting("config_force_bcast", position - 1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
