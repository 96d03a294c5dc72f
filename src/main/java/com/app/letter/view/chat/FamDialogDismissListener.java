/*
 * Dismiss handler that only clears the owner's securityHelper field; it never calls dismiss,
 * because it runs once the dialog is already being dismissed.
 */
package com.app.letter.view.chat;

import android.content.DialogInterface;

public class FamDialogDismissListener implements DialogInterface.OnDismissListener {
    public final MyFamAct.FamDialogHolder holder;

    public FamDialogDismissListener(MyFamAct.FamDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.holder.owner.securityHelper = null;
    }
}
