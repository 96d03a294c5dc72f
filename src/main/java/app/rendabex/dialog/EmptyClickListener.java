package app.rendabex.dialog;

import android.content.DialogInterface;

import com.app.game.pk.rendabex.ui.PkNoScreenInfoDialog;

/**
 * A no-op button handler of the no-screen PK surrender prompt, so the prompt only closes.
 */
public class EmptyClickListener implements DialogInterface.OnClickListener {
    public EmptyClickListener(PkNoScreenInfoDialog infoDialog) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
