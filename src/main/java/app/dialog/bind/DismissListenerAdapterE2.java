/*
 * Forwards the destroy event of an LMDialogItem to a platform OnDismissListener, wrapping the
 * destroyed dialog in a DialogInterface that cancels or dismisses it.
 */
package app.dialog.bind;

import android.content.DialogInterface;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class DismissListenerAdapterE2 implements LMDialogItem.OnDialogDestroyListener {
    public final DialogInterface.OnDismissListener listener;

    public DismissListenerAdapterE2(DialogInterface.OnDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy2(final LMDialogItem dialog) {
        DialogInterface.OnDismissListener listener = this.listener;
        // With no listener set the destroy event is dropped.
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
