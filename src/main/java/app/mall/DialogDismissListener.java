/*
 * Dismiss listener attached to the recharge dialog that opens when gold falls short.
 */
package app.mall;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public DialogDismissListener(GiftPurchaseHelper helper) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
