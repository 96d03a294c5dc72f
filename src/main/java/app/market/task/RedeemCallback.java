/*
 * Handles the redeem request for one daily task, holding the task's ListInfo and its view. Success
 * posts RedeemSuccessRunnable without using the returned result. Failure is handled on the
 * fragment's handler: it dismisses the progress dialog, shows the failed toast and reports the
 * attempt with outcome 2.
 */
package app.market.task;

import android.widget.Toast;

import app.activity3.DailyMissionDrawRequest;
import app.context.AppState;
import app.hostcheck.HostConfig;
import app.letter.model.ListInfo;
import app.market.handler.ResultCallback;
import app.ui.toast.ToastUtils;
import com.app.market.fragment.DailyConsumerFragment;
import com.app.market.view.DailyConsumerTaskView;
import com.europe.live.R;

public class RedeemCallback implements ResultCallback {
    public final DailyConsumerFragment fragment;
    public final ListInfo data;
    public final DailyConsumerTaskView view;

    public RedeemCallback(DailyConsumerFragment fragment, ListInfo data, DailyConsumerTaskView view) {
        this.fragment = fragment;
        this.data = data;
        this.view = view;
    }

    @Override
    public void onSuccess(Object result) {
        DailyMissionDrawRequest.DailyMissionDrawResult data = (DailyMissionDrawRequest.DailyMissionDrawResult) result;
        fragment.mBaseHandler.post(new RedeemSuccessRunnable(this));
    }

    @Override
    public void onFail() {
        fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                // A detached fragment skips the dialog, the toast and the report.
                if (!fragment.isAdded()) {
                    return;
                }
                if (fragment.progressDialog != null) {
                    fragment.progressDialog.dismiss();
                }
                ToastUtils.showResource(AppState.application, R.string.redeem_failed_toast, Toast.LENGTH_SHORT);
                if (data != null) {
                    // Any exception while reading the values or reporting is swallowed, so it
                    // cannot escape the handler callback.
                    try {
                        // currentTime holds the value stored by the last DailyTaskUpdateRunnable.
                        Long time = fragment.currentTime;
                        Integer todayExp = data.total;
                        HostConfig.reportRedeemResult(time, todayExp, fragment.activityId, data.title, 2);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }
}
