/*
 * Receives the result of a bid reply request and, only while its dialog still reports isShow,
 * posts a BidResultRunnable through MainHandler; it keeps the dialog, the reply status it sent and
 * the bid data for that runnable.
 */
package com.app.letter.view.ui;

import app.api.ResultCallback;
import app.logging.MainHandler;

import com.app.letter.message.rong.MessageJsonHelper;

public class BidResultCallback implements ResultCallback {

    public final LMGoldCardBidReceivedDialog dialog;
    public final int action;
    public final MessageJsonHelper.ExtraInfo bidData;

    public BidResultCallback(LMGoldCardBidReceivedDialog dialog, int statusCode, MessageJsonHelper.ExtraInfo extra) {
        this.dialog = dialog;
        action = statusCode;
        bidData = extra;
    }

    @Override
    public void onResult(int message, Object o) {
        // A result that arrives after the dialog has closed is dropped, so there is no listener
        // call and no second dismiss.
        if (!dialog.isShow()) {
            return;
        }
        MainHandler.post(new BidResultRunnable(this, message));
    }
}
