/*
 * When the result code is 1 and the activity is not finishing, posts work to the activity's
 * mainHandler. That posted work passes the result to refreshSnsAccounts only if the result is a
 * List.
 */
package app.anchor.level;

import app.api.ResultCallback;
import com.app.user.anchor.level.ApplyBaseAct;

import java.util.List;

/**
 * 申请信息结果监听器，成功时在主线程刷新列表数据
 *
 */
public class ApplyResultCallback implements ResultCallback {

    public final ApplyBaseAct activity;

    public ApplyResultCallback(ApplyBaseAct act) {
        activity = act;
    }

    @Override
    public void onResult(final int what, final Object obj) {
        // Checked before anything is posted, so results that arrive after the activity starts
        // finishing are dropped.
        if (activity.isFinishing()) {
            return;
        }

        // Only code 1 refreshes the list, and any other code is ignored.
        if (what == 1) {
            activity.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != obj && obj instanceof List) {
                        activity.refreshSnsAccounts(obj);
                    }
                }
            });
        }
    }
}
