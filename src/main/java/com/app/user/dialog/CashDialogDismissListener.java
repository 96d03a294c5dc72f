/*
 * On dialog destroy, clears the cashDialog field on the activity of the dialog's callback, which
 * is expected to be a VipDialogHolder because it is cast.
 */
package com.app.user.dialog;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

import vip.ui.VipDialogHolder;

public class CashDialogDismissListener implements LMDialogItem.OnDialogDestroyListener{
    public final CashDialog cashDialog;

    public CashDialogDismissListener(CashDialog cashDialog) {
        super();
        this.cashDialog = cashDialog;

    }

    @Override
    public void onDestroy2(LMDialogItem dialog) {
        CashDialog.CashDialogCallback listener = cashDialog.listener;
        // Nothing is cleared when no callback was set.
        if(listener != null){
            VipDialogHolder vipDialog = (VipDialogHolder) listener;
            vipDialog.activity.cashDialog = null;
        }
    }
}
