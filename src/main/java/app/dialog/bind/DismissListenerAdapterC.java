/*
 * Bridges the cancel event of an LMDialogItem to a platform OnDismissListener. When the dialog is
 * cancelled, the listener receives a DialogInterface whose cancel and dismiss act on that same
 * dialog.
 */
package app.dialog.bind;

import android.content.DialogInterface;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class DismissListenerAdapterC implements LMDialogItem.OnDialogCancelListener {

    public final DialogInterface.OnDismissListener listener;

    public DismissListenerAdapterC(DialogInterface.OnDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(final LMDialogItem dialog) {
        DialogInterface.OnDismissListener listener = this.listener;
        // A null listener makes the cancel event a no-op.
        if (listener != null) {
            // A fresh wrapper is built on each event, capturing the cancelled dialog.
            listener.onDismiss(new DialogInterface() {

                @Override
                public void cancel() {
                    dialog.cancel();
                }

                @Override
                public void dismiss() {
                    dialog.dismiss();
                }
            });
        }
    }
}
