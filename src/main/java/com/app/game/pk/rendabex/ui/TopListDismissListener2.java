/*
 * On dismissal of the no-screen info dialog, notifies the NoScreenHandler callback if it is still
 * set and stops all pending handler messages, including the title-dots loop. It then clears
 * callback and dialog so later close listeners skip notifying.
 */
package com.app.game.pk.rendabex.ui;

import com.app.game.pk.rendabex.PKHostControl.NoScreenHandler;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class TopListDismissListener2 implements LMDialogItem.OnDialogDismissListener {
    public final PkNoScreenInfoDialog dialog;

    public TopListDismissListener2(PkNoScreenInfoDialog infoDialog) {
        this.dialog = infoDialog;
    }

    @Override
    public void onDismiss(LMDialogItem item) {
        if (this.dialog.callback != null) {
            ((NoScreenHandler)this.dialog.callback).onNoScreenDismiss();
        }

        this.dialog.handler.removeCallbacksAndMessages((Object)null);
        this.dialog.callback = null;
        this.dialog.dialog = null;
    }

}
