/*
 * Delivers one payment outcome to the dialog's page callback, and
 * RechargeBaseFragment.onBindResult posts it to a handler. On success it reports the bought
 * commodity's diamonds and the account's current gold. On failure it reports an error code and
 * message.
 */
package com.torrovex.money.view;

import app.livegift.IabResult;

import com.app.user.account.AccountManager2;
import com.torrovex.money.RechargeBaseDialogFragment;

/**
 * 封装了支付回调。
 */
public class PayResultRunnable implements Runnable {
    public final RechargeBaseFragment owner;
    public final boolean success;
    public final IabResult iabResult;

    public PayResultRunnable(RechargeBaseFragment owner, boolean success, IabResult result) {
        this.owner = owner;
        this.success = success;
        this.iabResult = result;
    }

    @Override
    public void run() {
        if (success) {
            // All three must be present, since the diamond count comes from the selected
            // commodity; otherwise nothing is reported.
            if (owner.host != null && owner.payPresenter != null && owner.payPresenter.selectedCommodity != null) {
                // mGold must be a decimal integer string, or parseInt throws
                // NumberFormatException.
                int diamonds = Integer.parseInt(owner.payPresenter.selectedCommodity.mGold);
                int balance = AccountManager2.INSTANCE.getCurrentAccount().gold;

                // The host must be a DialogHostWrapper; any other host type throws
                // ClassCastException.
                RechargeBaseDialogFragment.PayCallback listener = ((DialogHostWrapper) owner.host).callbacks.dialog.pageCallback;
                if (listener != null) {
                    listener.onProgress(diamonds, balance);
                }

            }

        } else {
            if (owner.host != null) {
                // With no IabResult the listener gets code "-10000" and the text "iabResult =
                // null".
                int errorCode = -10000;
                String msg = "iabResult = null";
                if (iabResult != null) {
                    errorCode = iabResult.responseCode;
                    // Message and extra are joined with no separator, and a null part prints as
                    // "null".
                    msg = "" + iabResult.message + iabResult.extra;
                }

                RechargeBaseDialogFragment.PayCallback listener = ((DialogHostWrapper) owner.host).callbacks.dialog.pageCallback;
                if (listener != null) {
                    listener.onNotice("" + errorCode, msg);
                }
            }
        }
    }

}
