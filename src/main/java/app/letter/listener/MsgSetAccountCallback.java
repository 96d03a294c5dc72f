/*
 * On success, stores the fetched account info on the settings activity. Then, on the main handler,
 * it sets isBlocked from whether blockState equals 1 and refreshes the block label. Any other
 * result code is ignored.
 */
package app.letter.listener;

import app.api.ResultCallback;
import com.app.letter.view.activity.MsgSetActivity;
import com.app.user.account.AccountInfo;

public class MsgSetAccountCallback implements ResultCallback {
    public final MsgSetActivity activity;

    public MsgSetAccountCallback(MsgSetActivity activity) {
        this.activity = activity;
    }

    @Override public void onResult(int resultCode, Object obj) {
        if (resultCode != 1) return;
        // Written on the callback's thread before the post; the runnable reads this field later on
        // the main thread.
        activity.reportAccountInfo = (AccountInfo) obj;
        activity.mainHandler.post(new Runnable() {
            @Override public void run() {
                activity.isBlocked = activity.reportAccountInfo.blockState == 1;
                MsgSetActivity.refreshBlockText(activity);
            }
        });
    }
}
