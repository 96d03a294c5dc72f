/*
 * Turns the dismiss event of an LMDialogItem into a platform OnDismissListener call, handing over
 * a DialogInterface whose cancel and dismiss act on that dialog.
 */
package app.dialog.bind;

import android.content.DialogInterface;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class DismissListenerAdapterJ implements LMDialogItem.OnDialogDismissListener {
    public final DialogInterface.OnDismissListener listener;

    public DismissListenerAdapterJ(DialogInterface.OnDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(final LMDialogItem dialog) {
        DialogInterface.OnDismissListener listener = this.listener;
        // A null listener means nothing is forwarded.
        if (listener != null) {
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
