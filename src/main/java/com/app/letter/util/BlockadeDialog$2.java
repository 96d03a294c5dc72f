/*
 * Handles the positive button of BlockadeDialog. It picks the action by checking, in order,
 * whether a listener is set, then the type, then isBanned.
 */
package com.app.letter.util;

import android.view.View;

import com.app.livesdk.R;

class BlockadeDialog$2 implements View.OnClickListener {
    public final BlockadeDialog blockadeDialog;

    public BlockadeDialog$2(BlockadeDialog blockadeDialog) {
        this.blockadeDialog = blockadeDialog;
    }

    @Override
    public void onClick(View v) {
        // A set listener takes precedence over every type. It only receives onCancel, and the
        // dialog closes.
        if (this.blockadeDialog.listener != null) {
            this.blockadeDialog.listener.onCancel();
            this.blockadeDialog.dismiss();
        } else if (this.blockadeDialog.type == 0) {
            BlockadeDialog.addBlock(this.blockadeDialog);
        } else if (this.blockadeDialog.type == 1) {
            // A type 1 dialog stays open here. The first click turns it into type 3 with the
            // blockade_desc text, so a second click falls through to the final else and calls
            // addBlock.
            this.blockadeDialog.type = 3;
            this.blockadeDialog.descText.setText(R.string.blockade_desc);
            BlockadeDialog.reportBlockEvent(6, 0, 1);
        } else if (this.blockadeDialog.type == 2 || this.blockadeDialog.isBanned) {
            if (this.blockadeDialog.resultCallback != null) {
                this.blockadeDialog.resultCallback.onResult();
                if (this.blockadeDialog.type == 2) {
                    BlockadeDialog.reportBlockEvent(this.blockadeDialog.source, 1, 2);
                }
                this.blockadeDialog.dismiss();
            }
        } else {
            BlockadeDialog.addBlock(this.blockadeDialog);
        }
    }
}
