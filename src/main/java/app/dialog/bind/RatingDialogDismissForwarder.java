/*
 * Forwards a platform dismiss to whatever listener the RatingDialog holds at that moment. The
 * field is read on each dismiss, so a listener set after this forwarder was attached still
 * receives it.
 */
package app.dialog.bind;

import android.content.DialogInterface;

import com.app.user.dialog.RatingDialog;

public class RatingDialogDismissForwarder implements DialogInterface.OnDismissListener {
    public final RatingDialog dialog;

    public RatingDialogDismissForwarder(RatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DialogInterface.OnDismissListener onDismissListener = this.dialog.onDismissListener;
        if (onDismissListener != null) {
            // The DialogInterface that was dismissed is passed on as received, not the
            // RatingDialog field.
            onDismissListener.onDismiss(dialog);
        }
    }
}
