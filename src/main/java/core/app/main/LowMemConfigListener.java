package core.app.main;

import android.widget.CompoundButton;
import com.app.live.utils.CommonsSDK;
import com.app.user.TestSwitchAct;

/**
 * Debug page: sets the in-memory low-memory mode flag; it is not saved, so a restart clears it.
 */
public class LowMemConfigListener implements CompoundButton.OnCheckedChangeListener {

    public final TestSwitchAct act;

    public LowMemConfigListener(TestSwitchAct act) {
        this.act = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CommonsSDK.lowMemoryMode = isChecked;
    }
}
