/*
 * Click listener that dismisses the owning BoostVcallConfirmDialog whenever its view is clicked.
 */
package com.app.live.boost.view;

import android.view.View;

class BoostVcallConfirmDialog$2 implements View.OnClickListener {
    public final BoostVcallConfirmDialog dialog;


    public BoostVcallConfirmDialog$2(BoostVcallConfirmDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        if (this.dialog.listener != null) {
        }
    }
}
