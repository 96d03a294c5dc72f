/*
 * Cancel listener tied to a BoostInviteDialog, kept so onCancel can reach that dialog's callback.
 */
package com.app.live.boost.view;

import android.content.DialogInterface;

public class InviteDialogCancelListener implements DialogInterface.OnCancelListener {
    public final BoostInviteDialog dialog;

    public InviteDialogCancelListener(BoostInviteDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The parameter shadows the field: this.dialog is the BoostInviteDialog, while dialog is the
     * DialogInterface passed in.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        BoostInviteDialog.DialogCallback callback = this.dialog.callback;
    }
}
