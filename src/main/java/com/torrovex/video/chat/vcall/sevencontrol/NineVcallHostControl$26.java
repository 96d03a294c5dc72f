/*
 * Click handler that only dismisses positionDialog, if one exists, and changes no other state.
 */
package com.torrovex.video.chat.vcall.sevencontrol;

import android.view.View;

class NineVcallHostControl$26 implements View.OnClickListener {
    public final NineVcallHostControl this$0;

    public NineVcallHostControl$26(final NineVcallHostControl this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(final View view) {
        if (this$0.positionDialog != null) {
            this$0.positionDialog.dismiss();
        }
    }
}
