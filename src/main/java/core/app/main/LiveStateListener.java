package core.app.main;

import android.widget.CompoundButton;
import app.common.helper.AppHelper;
import com.app.user.TestSwitchAct;

/**
 * Debug page: saves "config_open_debug_live_state" in the app config (the page reads it with the
 * default true).
 */
public class LiveStateListener implements CompoundButton.OnCheckedChangeListener {

    public final TestSwitchAct act;

    public LiveStateListener(TestSwitchAct act) {
        this.act = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppHelper.saveBoolSetting("config_open_debug_live_state", isChecked);
    }
}
