/*
 * One object forwards both the dismiss and the destroy event of an LMDialogItem to the same
 * platform OnDismissListener. Dismiss passes a DismissableDialogProxy and destroy passes a
 * CancelableDialogProxy; both forward cancel and dismiss to the dialog.
 */
package app.dialog.bind;

import android.content.DialogInterface;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public final class DismissListenerAdapterE implements LMDialogItem.OnDialogDestroyListener, LMDialogItem.OnDialogDismissListener {
    public final DialogInterface.OnDismissListener listener;

    public DismissListenerAdapterE(DialogInterface.OnDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(LMDialogItem dialog) {
        DialogInterface.OnDismissListener listener = this.listener;
        // With a null listener both events are ignored.
        if (listener != null) {
            listener.onDismiss(new DismissableDialogProxy(dialog));
        }
    }

    @Override
    public void onDestroy2(LMDialogItem dialog) {
        DialogInterface.OnDismissListener listener = this.listener;
        if (listener != null) {
            listener.onDismiss(new CancelableDialogProxy(dialog));
        }
    }
}
