/*
 * Maps a phone request's result code to PhoneAct's next step. 1 closes the activity. 1001, 1002
 * and 1003 start login with codes 102, 101 and 103.
 */
package app.login.callback;

import app.api.ResultCallback;
import com.app.user.login.view.activity.PhoneAct;

public class PhoneResultCallback implements ResultCallback {
    public final PhoneAct act;

    public PhoneResultCallback(PhoneAct act) {
        this.act = act;
    }

    @Override
    public void onResult(final int ret, Object obj) {
        // Any other code, for example 2, is ignored.
        if (ret == 1) {
            act.closeActivity();
        } else if (ret == 1001) {
            act.startLogin(102, false);
        } else if (ret == 1002) {
            act.startLogin(101, false);
        } else if (ret == 1003) {
            act.startLogin(103, false);
        }
    }
}
