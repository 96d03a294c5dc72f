/*
 * Click listener that closes the confirm dialog and, when a listener is set, calls onConfirm with
 * the dialog and whether contentTv is selected, the flag that the $1 listener toggles.
 */
package com.app.live.boost.view;

import android.view.View;

class BoostVcallConfirmDialog$4 implements View.OnClickListener {
    public final BoostVcallConfirmDialog dialog;


    public BoostVcallConfirmDialog$4(BoostVcallConfirmDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        if (this.dialog.listener != null) {
            // The dialog is dismissed before onConfirm, so the listener sees a closed dialog.
            BoostVcallConfirmDialog boostVcallConfirmDialog = this.dialog;
            // The selection is read after dismiss, and the view still holds the state the user
            // left it in.
            boostVcallConfirmDialog.listener.onConfirm(
                    boostVcallConfirmDialog, this.dialog.contentTv.isSelected());
        }
    }
}
