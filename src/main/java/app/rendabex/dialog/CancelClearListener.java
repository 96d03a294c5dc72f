package app.rendabex.dialog;

import android.content.DialogInterface;

import com.app.game.pk.rendabex.ui.PkNoScreenInfoDialog;

/**
 * Clears the no-screen PK info dialog's surrender prompt when the prompt is cancelled, so the next
 * tap can open a new one.
 */
public class CancelClearListener implements DialogInterface.OnCancelListener {
    public final PkNoScreenInfoDialog infoDialog;

    public CancelClearListener(PkNoScreenInfoDialog infoDialog) {
        this.infoDialog = infoDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.infoDialog.alertDialog = null;
    }
}
