/*
 * Click handler for the position dialog. It notifies hintCallback that the call was closed, then
 * dismisses positionDialog, skipping either step when that field is null.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.view.View;

class NineVcallHostControl$24 implements View.OnClickListener {
    public final NineVcallHostControl this$0;

    public NineVcallHostControl$24(final NineVcallHostControl this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(final View view) {
        if (this$0.hintCallback != null) {
            this$0.hintCallback.onVcallClosed();
        }
        if (this$0.positionDialog != null) {
            this$0.positionDialog.dismiss();
        }
    }
}
