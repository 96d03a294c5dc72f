/*
 * Lets an LMDialogItem be handed to platform DialogInterface consumers; cancel and dismiss are
 * forwarded unchanged to the wrapped dialog.
 */
package app.dialog.bind;

import android.content.DialogInterface;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class DialogProxy implements DialogInterface {
    public final LMDialogItem dialog;

    public DialogProxy(LMDialogItem dialog) {
        this.dialog = dialog;
    }

    public @Override void cancel() {
        dialog.cancel();
    }

    public @Override void dismiss() {
        dialog.dismiss();
    }
}
