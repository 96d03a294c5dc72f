/*
 * Handles the result of the account fetch started after a next-broadcast time is picked. Result
 * type 1 refreshes the stored current account and sends a "kewl_set_time" analytics event with the
 * user id and the chosen time. Any other result shows a network error toast on the fragment's
 * activity.
 */
package app.live.uplivend;

import com.app.live.activity.uplivend.fragment.NewUpLiveEndFragment;
import com.app.livesdk.R;
import com.app.user.account.AccountManager;
import com.app.user.account.BasicUserInfo;

import app.analytics.EventReporter;
import app.api.ResultCallback;
import app.pay.CommonUtils2;
import app.ui.toast.ToastUtils;

public class SetTimeCallback implements ResultCallback {
    public final NewUpLiveEndFragment fragment;
    /**
     * Picked time in seconds; UpLiveEndCallback passes the picker's milliseconds divided by 1000.
     */
    public final long time;

    public SetTimeCallback(NewUpLiveEndFragment fragment, long time) {
        this.fragment = fragment;
        this.time = time;
    }

    @Override
    public void onResult(int resultType, Object obj) {
        if (resultType == 1) {
            AccountManager accountManager = AccountManager.INSTANCE;
            accountManager.updateAccount(accountManager.getCurrentAccount());
            long j = this.time;
            BasicUserInfo currentAccount = AccountManager.INSTANCE.getCurrentAccount();
            EventReporter reporter = CommonUtils2.newFlaggedParams("kewl_set_time", false, true);
            String uid = currentAccount.uid;
            if (uid == null) {
                // A null uid is sent as an empty string, so the event always carries the "uid"
                // key.
                uid = "";
            }
            reporter.putString("uid", uid);
            // Narrowing cast: only the low 32 bits of the seconds value are reported.
            reporter.values.put("set_time", Integer.valueOf((int) j));
            reporter.values.put("source", Byte.valueOf((byte) 1));
            reporter.send();
            return;
        }
        ToastUtils.showResource(this.fragment.activity, R.string.notwork_error, 0);
    }
}
