package com.app.user.guardin;

/**
 * The callback of the purchase dialog.
 */
public class PurchaseDialogCallback implements PurchaseDialog.DialogListener2 {
    /**
     * Carries everything PurchaseResultListener needs: the dialog, the purchased stage, and the
     * source and extra tags.
     */
    public final GuardPurchaseDialog dialog;
    public final GuardInfo.StageGroup purchaseInfo;
    public final String source;
    public final String extra;

    public PurchaseDialogCallback(
            GuardPurchaseDialog guardPurchaseDialog, GuardInfo.StageGroup stageGroup, String source, String extra) {
        this.dialog = guardPurchaseDialog;
        this.purchaseInfo = stageGroup;
        this.source = source;
        this.extra = extra;
    }
}
