/*
 * Click handler for a two-button AlertDialog: index 0 calls the builder's negative listener with
 * DialogInterface.BUTTON_NEGATIVE (-2), and any other index calls the positive listener with
 * BUTTON_POSITIVE (-1).
 */
package app.dialog3;

import android.content.DialogInterface;
import android.view.View;

import com.app.security.util.AlertDialog;

public final class DialogButtonListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final int buttonIndex;

    public DialogButtonListener(AlertDialog dialog, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.buttonIndex) {
            case 0:
                DialogInterface.OnClickListener negativeListener = this.dialog.builder.negativeListener;
                if (negativeListener != null) {
                    negativeListener.onClick(this.dialog, -2);
                }
                // The dialog is dismissed after the listener returns, and also when no listener
                // was set, so every click closes it.
                this.dialog.dismiss();
                return;
            default:
                DialogInterface.OnClickListener positiveListener = this.dialog.builder.positiveListener;
                if (positiveListener != null) {
                    positiveListener.onClick(this.dialog, -1);
                }
                this.dialog.dismiss();
                return;
        }
    }
}
