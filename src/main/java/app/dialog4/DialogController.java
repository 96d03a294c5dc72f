/*
 * Minimal contract for showing a dialog, dismissing it, and observing its dismissal.
 */
package app.dialog4;

import android.content.DialogInterface;

public interface DialogController {
    void show();

    void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener);

    void dismiss();
}
