/*
 * Runs when the purchase success dialog closes, as PurchaseResultListener attaches it: it closes
 * the guardian purchase dialog, then reports the bought stage to the listener.
 */
package com.app.user.guardin;

import android.content.DialogInterface;

/**
 * Closes the purchase dialog and notifies the listener when the success dialog is dismissed.
 */
public class PurchaseDismissListener implements DialogInterface.OnDismissListener {
    public final GuardPurchaseDialog dialog;
    public final GuardPurchaseDialog.GuardPurchaseListener listener;
    public final GuardInfo.StageGroup purchaseInfo;
    /**
     * The renew choice from the confirm dialog, carried through PurchaseResultListener.
     */
    public final boolean refreshRequired;

    public PurchaseDismissListener(GuardPurchaseDialog guardPurchaseDialog,
            GuardPurchaseDialog.GuardPurchaseListener guardPurchaseListener, GuardInfo.StageGroup stageGroup, boolean refresh) {
        this.dialog = guardPurchaseDialog;
        this.listener = guardPurchaseListener;
        this.purchaseInfo = stageGroup;
        this.refreshRequired = refresh;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The purchase dialog closes even when no listener was set.
        dialog.dismiss();
        if(listener != null) {
            listener.onPurchased(this.purchaseInfo, this.refreshRequired);
        }
    }

}
