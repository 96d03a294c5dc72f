/*
 * Applies the outcome of a grab request to a red packet dialog, on the thread of the dialog's
 * handler. A successful GrabResult is stored on the dialog and used to dismiss it. When its own
 * status is 1, its totalValue updates either the account's level count or its rank, chosen by the
 * dialog data's bonus field. Any other outcome clears the dialog's result and shows a failure
 * toast.
 */
package com.app.game;

import app.api.ResultCallback;
import app.context.AppState;
import app.treasurebox.GrabTreasureBoxRequest;
import app.ui.toast.ToastUtils;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;

public class CommonRedPacketResultListener implements ResultCallback {
    public final CommonRedPacketDialog dialog;

    public CommonRedPacketResultListener(CommonRedPacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(final int status, final Object result) {
        // Posting to the dialog's handler means the dialog's fields and views are touched on that
        // handler's thread, not on the thread that delivered the result.
        dialog.handler.post(new Runnable() {
            @Override
            public void run() {
                if (status == 1 && result != null && result instanceof GrabTreasureBoxRequest.GrabResult) {
                    GrabTreasureBoxRequest.GrabResult grabResult = (GrabTreasureBoxRequest.GrabResult) result;
                    dialog.pendingResult = grabResult;
                    dialog.dismissWithResult(grabResult);
                    // Bonus values other than 1 or 2, or a null dialog data, leave the account
                    // unchanged even though the dialog was still dismissed with the result.
                    if (dialog.data != null && grabResult.status == 1) {
                        if (dialog.data.bonus == 1) {
                            AccountManager2.INSTANCE.setLevelCount(grabResult.totalValue);
                        } else if (dialog.data.bonus == 2) {
                            AccountManager2.INSTANCE.setRank(grabResult.totalValue);
                        }
                    }
                } else {
                    dialog.setResult(null);
                    ToastUtils.showResource(AppState.application, R.string.grab_fail_toast, 0);
                }


            }
        });
    }
}
