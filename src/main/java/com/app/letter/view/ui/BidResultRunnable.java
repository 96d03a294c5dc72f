/*
 * Applies a bid reply result. On request result 1 it marks the bid data as answered, hands it to
 * the dialog's listener and dismisses the dialog; any other result shows the network error toast
 * and leaves the dialog open.
 */
package com.app.letter.view.ui;

import app.context.AppState;
import app.ui.toast.ToastUtils;

import com.app.chatview.R;
import com.app.letter.message.rong.MessageJsonHelper;

public class BidResultRunnable implements Runnable {
    public final BidResultCallback callback;
    public final int action;

    public BidResultRunnable(BidResultCallback callback, int statusCode) {
        this.callback = callback;
        action = statusCode;
    }

    @Override
    public void run() {
        // a result of 1 means the request succeeded
        if (action == 1) {
            LMGoldCardBidReceivedDialog.BidActionListener listener = callback.dialog.listener;
            if (listener != null) {
                // i is the reply that was sent (1 accept, anything else refuse), not the request
                // result in action. Accept sets flag and refuse sets count, and either being 1
                // makes onCreate disable both buttons.
                int i = callback.action;
                if (i == 1) {
                    callback.bidData.flag = 1;
                } else {
                    callback.bidData.count = 1;
                }
                MessageJsonHelper.ExtraInfo extra = callback.bidData;
                listener.onResult(extra, i);
            }
            // Dismissal happens even when no listener is set.
            callback.dialog.dismiss();
        } else {
            ToastUtils.showToast(AppState.getContext(), R.string.message_for_network_error, 0);
        }
    }
}
