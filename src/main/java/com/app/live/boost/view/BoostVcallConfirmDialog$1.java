/*
 * Click listener that flips the selected state of the dialog's contentTv; the $4 listener sends
 * that state to onConfirm as its second argument.
 */
package com.app.live.boost.view;

import android.view.View;

class BoostVcallConfirmDialog$1 implements View.OnClickListener {
    public final BoostVcallConfirmDialog dialog;


    public BoostVcallConfirmDialog$1(BoostVcallConfirmDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        if (this.dialog.contentTv.isSelected()) {
            this.dialog.contentTv.setSelected(false);
        } else {
            this.dialog.contentTv.setSelected(true);
        }
    }
}
