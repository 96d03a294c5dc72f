/*
 * Closes a CheckInResultDialog's inner dialog on click. Type 0 and every other type take the same
 * step: dismiss the inner dialog when it exists, and do nothing when it is null.
 */
package app.checkin.ui;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    private final int type;
    private final CheckInResultDialog dialog;

    public DismissClickListener(CheckInResultDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                if (this.dialog.dialog != null) {
                    this.dialog.dialog.dismiss();
                }
                break;
            default:
                if (this.dialog.dialog != null) {
                    this.dialog.dialog.dismiss();
                }
                break;
        }
    }
}
