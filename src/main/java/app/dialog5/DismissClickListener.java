/*
 * Handles clicks on a VIP success dialog's two buttons: mode 0 is the close button and any other
 * value is the OK button, and both just dismiss the dialog.
 */
package app.dialog5;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    // Selects the button handled; both buttons only close the dialog.
    public final int mode;
    /**
     * The dialog that every mode dismisses.
     */
    public final VipSuccessDialog dialog;

    public DismissClickListener(VipSuccessDialog vipSuccessDialog, int mode) {
        this.mode = mode;
        this.dialog = vipSuccessDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                onCloseClick(this.dialog, view);
                return;
            default:
                onOkClick(this.dialog, view);
                return;
        }
    }

    public static final void onCloseClick(VipSuccessDialog vipSuccessDialog, View view) {
        vipSuccessDialog.dismiss();
    }

    public static final void onOkClick(VipSuccessDialog vipSuccessDialog, View view) {
        vipSuccessDialog.dismiss();
    }
}
