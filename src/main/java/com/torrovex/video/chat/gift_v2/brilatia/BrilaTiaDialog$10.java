/*
 * Marks the dialog as closed by the user, then dismisses it, so that onDestroy reopens the gift
 * panel.
 */
package com.torrovex.video.chat.gift_v2.brilatia;

import android.view.View;

class BrilaTiaDialog$10 implements View.OnClickListener {
    public final BrilaTiaDialog dialog;

    public BrilaTiaDialog$10(BrilaTiaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.backPressed = true;
        dialog.dismiss();
    }
}
