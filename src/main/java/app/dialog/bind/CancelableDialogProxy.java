/*
 * Adapts an LMDialogItem to the platform DialogInterface, so platform-style listeners can cancel
 * or dismiss it; each call goes straight to the wrapped dialog.
 */
package app.dialog.bind;

import android.content.DialogInterface;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class CancelableDialogProxy implements DialogInterface {

    public final LMDialogItem dialog;

    public CancelableDialogProxy(LMDialogItem dialog) {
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
