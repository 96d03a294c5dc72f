/*
 * Wraps an LMDialogItem as a platform DialogInterface. Both cancel and dismiss delegate directly
 * to the held dialog.
 */
package app.dialog.bind;

import android.content.DialogInterface;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class DismissableDialogProxy implements DialogInterface {
    public final LMDialogItem dialog;

    public DismissableDialogProxy(LMDialogItem dialog) {
        this.dialog = dialog;
    }

    @Override
    public void cancel() {
        this.dialog.cancel();
    }

    @Override
    public void dismiss() {
        this.dialog.dismiss();
    }
}
