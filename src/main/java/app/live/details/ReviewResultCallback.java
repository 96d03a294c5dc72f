/*
 * Handles the reply of a review request for the new live details dialog. It shows a failure or
 * success toast and, on success, reloads the dialog's data.
 */
package app.live.details;

import android.widget.Toast;

import app.api.ResultCallback;
import app.context.AppState;
import app.ui.toast.ToastUtils;

import com.app.livesdk.R;
import com.torrovex.video.chat.livedetails.NewUpLiveDetailsDialog;

/**
 * 审核结果回调
 */
public class ReviewResultCallback implements ResultCallback {

    public final NewUpLiveDetailsDialog detailsDialog;

    public ReviewResultCallback(NewUpLiveDetailsDialog detailsDialog) {
        this.detailsDialog = detailsDialog;
    }

    @Override
    public void onResult(final int result, final Object data) {
        // Both toasts and the reload are posted to the dialog's handler and run there, not on the
        // thread that delivers the result.
        detailsDialog.handler.post(new Runnable() {
            @Override
            public void run() {
                // Any result code other than 1 counts as a failure.
                if (result != 1) {
                    ToastUtils.showResource(AppState.getContext(), R.string.toast_review_failed, Toast.LENGTH_SHORT);
                    return;
                }

                ToastUtils.showResource(AppState.getContext(), R.string.toast_review_success, Toast.LENGTH_SHORT);
                detailsDialog.initData();
            }
        });
    }
}
