package app.rendabex.dialog;

import android.content.DialogInterface;

import com.app.game.pk.rendabex.ui.PkNoScreenInfoDialog;

/**
 * Clears the no-screen PK info dialog's surrender prompt when the prompt is dismissed, so the next
 * tap can open a new one.
 */
public class DismissClearListener implements DialogInterface.OnDismissListener {
    public final PkNoScreenInfoDialog infoDialog;

    public DismissClearListener(PkNoScreenInfoDialog infoDialog) {
        this.infoDialog = infoDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.infoDialog.alertDialog = null;
    }
}
