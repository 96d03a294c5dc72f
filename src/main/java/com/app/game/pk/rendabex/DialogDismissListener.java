/*
 * Clears the host control's endDialog reference on dismiss, which Android also triggers after a
 * cancel.
 */
package com.app.game.pk.rendabex;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final PKHostControl control;

    public DialogDismissListener(PKHostControl control) {
        this.control = control;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        control.endDialog = null;
    }
}
