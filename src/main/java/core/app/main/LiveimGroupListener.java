/*
 * Hands the group-chat switch straight to the IM SDK singleton; nothing is written to the app
 * preferences here.
 */
package core.app.main;

import android.widget.CompoundButton;
import com.app.user.TestSwitchAct;
import com.im.imlogic.LVIMSDK;
import im.messaging.IMReporter;

/**
 * Debug page: passes the switch to the IM SDK's group-chat flag.
 */
public class LiveimGroupListener implements CompoundButton.OnCheckedChangeListener {

    public final TestSwitchAct act;

    public LiveimGroupListener(TestSwitchAct act) {
        this.act = act;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // getInstance runs first and its result is dropped, the same order the other IM switch
        // listeners on this page follow.
        IMReporter.getInstance();
        LVIMSDK.sharedInstance().setGroupEnableState(isChecked);
    }
}
