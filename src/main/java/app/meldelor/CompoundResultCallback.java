/*
 * Handles the gift compound result by posting to the dialog's handler, so the dialog's fields and
 * views are changed on that handler's thread. Result 1 subtracts the required count from the
 * current count, so 10 minus 3 leaves 7, and then refreshes the dialog. Any other result restores
 * the merge label on the action button and shows a failure toast.
 */
package app.meldelor;

import com.app.livesdk.R;
import com.torrovex.video.chat.gift.bag.FragmentCompundDialog;

import app.api.ResultCallback;
import app.context.AppState;
import app.ui.toast.ToastUtils;

public class CompoundResultCallback implements ResultCallback {
    public final FragmentCompundDialog dialog;

    public CompoundResultCallback(FragmentCompundDialog fragmentCompundDialog) {
        this.dialog = fragmentCompundDialog;
    }

    @Override
    public void onResult(final int i, Object obj) {
        this.dialog.handler.post(new Runnable() {
            @Override
            public void run() {
                if (i == 1) {
                    FragmentCompundDialog compundDialog = CompoundResultCallback.this.dialog;
                    compundDialog.currentCount -= compundDialog.requiredCount;
                    FragmentCompundDialog.refreshView(compundDialog);
                } else {
                    CompoundResultCallback.this.dialog.actionButtonText.setText(R.string.fragment_dialog_merge);
                    ToastUtils.showResource(AppState.application, R.string.plate_merge_failed, 0);
                }
            }
        });
    }
}
