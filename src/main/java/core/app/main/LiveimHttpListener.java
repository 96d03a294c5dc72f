package core.app.main;

import android.widget.CompoundButton;
import com.app.user.TestSwitchAct;
import im.messaging.IMReporter;

/**
 * Debug page: copies the switch into IMReporter.initialized (the page reads the switch's state from it).
 */
public class LiveimHttpListener implements CompoundButton.OnCheckedChangeListener {

    public final TestSwitchAct act;

    public LiveimHttpListener(TestSwitchAct act) {
        this.act = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        IMReporter.getInstance();
        IMReporter.initialized = isChecked;
    }
}
