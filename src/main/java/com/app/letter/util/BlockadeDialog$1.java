/*
 * Handles the close button of BlockadeDialog. For types 1 to 3 it fires the result callback,
 * reports a block event and returns. For every other type it may report, then notifies the
 * listener and dismisses the dialog.
 */
package com.app.letter.util;

import android.view.View;

class BlockadeDialog$1 implements View.OnClickListener {
    public final BlockadeDialog blockadeDialog;

    public BlockadeDialog$1(BlockadeDialog blockadeDialog) {
        this.blockadeDialog = blockadeDialog;
    }

    @Override
    public void onClick(View v) {
        // For types 1 to 3 the dialog closes only when resultCallback is set, and
        // listener.onDismiss is never called.
        if (this.blockadeDialog.type == 1 || this.blockadeDialog.type == 2 || this.blockadeDialog.type == 3) {
            if (this.blockadeDialog.resultCallback != null) {
                this.blockadeDialog.resultCallback.onResult();
                this.blockadeDialog.dismiss();
            }
            // The event source becomes 6 for type 3 and the dialog's own source otherwise, and
            // status is 1 only for type 2. For example, type 2 with source 4 reports (4, 1, 3).
            BlockadeDialog.reportBlockEvent(this.blockadeDialog.type == 3 ? 6 : this.blockadeDialog.source, this.blockadeDialog.type == 2 ? 1 : 0, 3);
            return;
        } else if (this.blockadeDialog.type == 0 && !this.blockadeDialog.isBanned) {
            BlockadeDialog.reportBlockEvent(this.blockadeDialog.source, 0, 3);
        }
        // Banned dialogs skip the report above but, like type 0, still notify the listener and
        // close.
        if (this.blockadeDialog.listener != null) {
            this.blockadeDialog.listener.onDismiss();
        }
        this.blockadeDialog.dismiss();
    }
}
