/*
 * Handles the reply to the purchase request sent by PurchaseDialogCallback.onConfirm, and reaches
 * the purchase dialog and the chosen stage through that callback. On success it stores the new
 * coin count and shows a success dialog whose dismissal closes the purchase dialog and informs its
 * listener. State 0 goes to recharge, and any other outcome shows a server error toast.
 */
package com.app.user.guardin;

import android.app.Application;

import androidx.annotation.Nullable;

import app.api.ResultCallback;
import app.context.AppState;
import app.ui.toast.ToastUtils;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import guard.GuardCoinInfo;

import app.resources.ResourceProvider;

/**
 * Purchase completion monitoring
 */
public class PurchaseResultListener implements ResultCallback {
    /**
     * Purchase dialog callback.
     */
    public final PurchaseDialogCallback dialog;
    /**
     * Whether it needs to be refreshed.
     */
    public final boolean refreshRequired;

    /**
     * refresh is the renew choice from onConfirm, passed on unchanged to PurchaseDismissListener.
     */
    public PurchaseResultListener(PurchaseDialogCallback purchaseDialogCallback, boolean refresh) {
        dialog = purchaseDialogCallback;
        refreshRequired = refresh;
    }

    @Override
    public void onResult(int errorCode, @Nullable Object payload) {
        // A null payload is allowed here and is handled below as a server error.
        GuardCoinInfo result = (GuardCoinInfo) payload;
        PurchaseDialogCallback p = dialog;
        GuardPurchaseDialog dialog = p.dialog;
        boolean refresh = refreshRequired;
        GuardInfo.StageGroup purchaseInfo = p.purchaseInfo;

        // When isDestroyed() reports true the reply is dropped, including the coin update of a
        // successful purchase.
        if(dialog.isDestroyed()) {
            return;
        }

        Application context = AppState.application;
        // Only errorCode 1 reads the payload; every other code shows the same server error toast.
        if(errorCode == 1) {
            if(result == null) {
                ToastUtils.showText(context, ResourceProvider.getInstance().getString(R.string.server_exception), 0);
            } else {
                switch(result.getState()) {
                    case 0:
                        // Not enough money.
                        dialog.goRecharge();
                        break;
                    case 1:
                        // Subscription successful.
                        AccountManager2.INSTANCE.setLevelCount(result.getLeftCoin());
                        // Display the result of the subscription.
                        final GuardPurchaseDialog.GuardPurchaseListener callback = dialog.listener;
                        // The listener is read from the dialog at reply time, so a listener set
                        // after the purchase was sent is still used.
                        LMDialogProxy successDialog = new PurchaseSuccessDialog(dialog.mContext,
                                dialog.purchaseSource);
                        successDialog.setOnDismissListener(new PurchaseDismissListener(dialog,
                                callback, purchaseInfo, refresh));
                        successDialog.show();
                        break;
                    default:
                        ToastUtils.showText(context, ResourceProvider.getInstance().getString(R.string.server_exception), 0);
                        break;
                }
            }
        } else {
            ToastUtils.showText(context, ResourceProvider.getInstance().getString(R.string.server_exception), 0);
        }

    }
}
