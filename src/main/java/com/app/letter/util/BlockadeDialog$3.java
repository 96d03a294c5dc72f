/*
 * Handles the negative button of BlockadeDialog. Unlike the close handler, it always dismisses the
 * dialog and then calls listener.onDismiss, whatever the type.
 */
package com.app.letter.util;

import android.view.View;

class BlockadeDialog$3 implements View.OnClickListener {
    public final BlockadeDialog blockadeDialog;

    public BlockadeDialog$3(BlockadeDialog blockadeDialog) {
        this.blockadeDialog = blockadeDialog;
    }

    @Override
    public void onClick(View v) {
        // For types 1 to 3 it notifies resultCallback if one is set and reports with the same
        // source and status mapping as the close button. It then continues to the shared dismissal
        // instead of returning.
        if (this.blockadeDialog.type == 1 || this.blockadeDialog.type == 2 || this.blockadeDialog.type == 3) {
            if (this.blockadeDialog.resultCallback != null) {
                this.blockadeDialog.resultCallback.onResult();
            }
            BlockadeDialog.reportBlockEvent(this.blockadeDialog.type == 3 ? 6 : this.blockadeDialog.source, this.blockadeDialog.type == 2 ? 1 : 0, 3);
        }
        if (this.blockadeDialog.type == 0 && !this.blockadeDialog.isBanned) {
            BlockadeDialog.reportBlockEvent(this.blockadeDialog.source, 0, 3);
        }
        this.blockadeDialog.dismiss();
        if (this.blockadeDialog.listener != null) {
            this.blockadeDialog.listener.onDismiss();
        }
    }
}
