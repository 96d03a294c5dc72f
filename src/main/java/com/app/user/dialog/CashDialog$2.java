/*
 * Click handler that dismisses its CashDialog's dialog and clears the field, so later clicks do
 * nothing.
 */
package com.app.user.dialog;

import android.view.View;

class CashDialog$2 implements View.OnClickListener {
    public final CashDialog cashDialog;

    public CashDialog$2(CashDialog cashdialog) {
        cashDialog = cashdialog;
    }

    @Override
    public void onClick(View view) {
        if(cashDialog.dialog != null) {
            cashDialog.dialog.dismiss();
            cashDialog.dialog = null;
        }
    }
}
