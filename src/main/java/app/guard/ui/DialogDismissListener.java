/*
 * Click listener that closes the Dialog it was built with; the action code picks a switch branch
 * in onClick.
 */
package app.guard.ui;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final int action;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int i) {
        this.action = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Both branches call dismiss on the same dialog, so 0 and any other action value give the
        // same result.
        switch (this.action) {
            case 0:
                Dialog dialog = this.dialog;
                dialog.dismiss();
                return;
            default:
                Dialog dialog2 = this.dialog;
                dialog2.dismiss();
                return;
        }
    }
}
