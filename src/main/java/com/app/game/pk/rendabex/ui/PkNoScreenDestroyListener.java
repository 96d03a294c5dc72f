/*
 * On cancel of the no-screen info dialog, tells its NoScreenHandler callback, then stops the
 * dialog's pending handler work and clears its callback and dialog references.
 */
package com.app.game.pk.rendabex.ui;

import com.app.game.pk.rendabex.PKHostControl.NoScreenHandler;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class PkNoScreenDestroyListener implements LMDialogItem.OnDialogCancelListener {
    public final PkNoScreenInfoDialog dialog;

    public PkNoScreenDestroyListener(PkNoScreenInfoDialog infoDialog) {
        this.dialog = infoDialog;
    }

    @Override
    public void onCancel(LMDialogItem item) {
        if (this.dialog.callback != null) {
            ((NoScreenHandler)this.dialog.callback).onNoScreenDismiss();
        }

        // A null token removes every pending message, which ends the title-dots loop that would
        // otherwise re-post itself each second.
        this.dialog.handler.removeCallbacksAndMessages((Object)null);
        this.dialog.callback = null;
        this.dialog.dialog = null;
    }

}
