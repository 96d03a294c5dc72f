/*
 * Clears the host control's endDialog reference when the dialog is cancelled, so the control no
 * longer holds it.
 */
package com.app.game.pk.rendabex;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final PKHostControl control;

    public DialogCancelListener(PKHostControl control) {
        this.control = control;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        control.endDialog = null;
    }
}
