/*
 * Applies a successful redeem on the fragment's handler. It shows a toast, dismisses the progress
 * dialog, marks the task's ListInfo with hasMore and redraws its view. It then refreshes the task
 * count and reports with outcome 1.
 */
package app.market.task;

import android.widget.Toast;

import app.context.AppState;
import app.hostcheck.HostConfig;
import app.ui.toast.ToastUtils;
import com.app.market.fragment.DailyConsumerFragment;
import com.europe.live.R;

public class RedeemSuccessRunnable implements Runnable {
    public final RedeemCallback callback;

    public RedeemSuccessRunnable(RedeemCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!callback.fragment.isAdded()) {
            return;
        }
        // A null task skips everything, including the dialog dismissal.
        if (callback.data == null) {
            return;
        }
        ToastUtils.showResource(AppState.application, R.string.receive_gift_success_toast, Toast.LENGTH_SHORT);
        if (callback.fragment.progressDialog != null) {
            callback.fragment.progressDialog.dismiss();
        }
        // Set before setData so that the redrawn view sees the flag.
        callback.data.hasMore = true;
        if (callback.view != null) {
            callback.view.setData(callback.data);
        }
        DailyConsumerFragment.updateTaskCount(callback.fragment);
        // Reporting errors are swallowed after the UI work is already done.
        try {
            Long time = callback.fragment.currentTime;
            Integer todayExp = callback.data.total;
            HostConfig.reportRedeemResult(time, todayExp, callback.fragment.activityId, callback.data.title, 1);
        } catch (Exception e) {
        }
    }
}
