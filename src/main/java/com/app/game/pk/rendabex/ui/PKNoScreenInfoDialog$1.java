/*
 * Click handler that shows a cancelable yes/no alert with the pk_end_surrend message for the
 * owning PkNoScreenInfoDialog. The alert is stored in that dialog's alertDialog field and shown.
 * Yes goes to ExitConfirmListener, no goes to EmptyClickListener, and the dismiss and cancel
 * listeners are all given the same dialog.
 */
package com.app.game.pk.rendabex.ui;

import android.view.View;

import com.app.livesdk.R;
import com.app.security.util.AlertDialog;

import app.rendabex.dialog.CancelClearListener;
import app.rendabex.dialog.DismissClearListener;
import app.rendabex.dialog.EmptyClickListener;
import app.resources.ResourceProvider;

class PKNoScreenInfoDialog$1 implements View.OnClickListener {
    public final PkNoScreenInfoDialog infoDialog;

    public PKNoScreenInfoDialog$1(final PkNoScreenInfoDialog infoDialog) {
        this.infoDialog = infoDialog;
    }
    
    @Override
    public void onClick(final View view) {
        // Repeated taps do not stack alerts: a new one is built only when none exists or the
        // stored one is not showing.
        if (this.infoDialog.alertDialog == null || !this.infoDialog.alertDialog.isShow()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.infoDialog.context, "NoScreenPKExitAlert");
            builder.message = ResourceProvider.getInstance().getString(R.string.pk_end_surrend);
            builder.setPositiveButton(R.string.yes, new ExitConfirmListener(this.infoDialog));
            builder.setNegativeButton(R.string.no, new EmptyClickListener(this.infoDialog));
            builder.cancelable = true;
            (this.infoDialog.alertDialog = builder.create()).setOnDismissListener(new DismissClearListener(this.infoDialog));
            this.infoDialog.alertDialog.setOnCancelListener(new CancelClearListener(this.infoDialog));
            this.infoDialog.alertDialog.show();
        }
    }
}
