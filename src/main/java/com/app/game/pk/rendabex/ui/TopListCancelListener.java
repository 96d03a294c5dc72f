/*
 * When the no-screen info dialog item is destroyed, notifies the NoScreenHandler and removes every
 * pending handler message, ending the title-dots loop. It then clears the callback and dialog
 * references.
 */
package com.app.game.pk.rendabex.ui;

import com.app.game.pk.rendabex.PKHostControl.NoScreenHandler;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class TopListCancelListener implements LMDialogItem.OnDialogDestroyListener {
    public final PkNoScreenInfoDialog dialog;

    public TopListCancelListener(PkNoScreenInfoDialog infoDialog) {
        this.dialog = infoDialog;
    }

    @Override
    public void onDestroy2(LMDialogItem item) {
        if (this.dialog.callback != null) {
            ((NoScreenHandler)this.dialog.callback).onNoScreenDismiss();
        }

        this.dialog.handler.removeCallbacksAndMessages((Object)null);
        // Once callback is null, any other close listener that runs later for this dialog skips
        // its notification.
        this.dialog.callback = null;
        this.dialog.dialog = null;
    }

}
