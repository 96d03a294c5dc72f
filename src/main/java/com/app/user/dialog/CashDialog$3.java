/*
 * Click handler for a CashDialog that does nothing once its dialog is gone. With a listener set,
 * it treats the listener as a VipDialogHolder and closes the cash dialog that holder's activity
 * shows, if that dialog is showing; without a listener it closes its own dialog. The field stays
 * set in both cases.
 */
package com.app.user.dialog;

import android.view.View;

import vip.ui.VipDialogHolder;

class CashDialog$3 implements View.OnClickListener {
    public final CashDialog cashDialog;

    public CashDialog$3(CashDialog cashdialog) {
        cashDialog = cashdialog;
    }

    @Override
    public void onClick(View view) {
        if(cashDialog.dialog != null) {
            if(cashDialog.listener != null) {
                VipDialogHolder holder = (VipDialogHolder) cashDialog.listener;
                CashDialog shown = holder.activity.cashDialog;
                // close the dialog the holder currently shows
                if (shown != null && shown.dialog != null && shown.dialog.isShow()) {
                    if (holder.activity.cashDialog.dialog != null) {
                        holder.activity.cashDialog.dialog.dismiss();
                    }
                }
            } else {
                cashDialog.dialog.dismiss();
            }
        }
    }
}
