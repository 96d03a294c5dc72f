/*
 * Click handler for a ReSendMsgDialog whose behavior depends on the action code given at
 * construction. Codes 0 and 1 only dismiss the dialog. Any other code first forwards the click to
 * the dialog's clickListener, if one is set, and then dismisses.
 */
package app.kingdom;

import android.view.View;

import com.app.letter.view.ui.ReSendMsgDialog;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final ReSendMsgDialog dialog;

    public DialogClickListener(ReSendMsgDialog dialog, int type) {
        this.action = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                this.dialog.dismiss();
                return;
            default:
                View.OnClickListener onClickListener = this.dialog.clickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                // The dialog is dismissed after the forwarded listener returns, so that listener
                // runs before dismissal.
                this.dialog.dismiss();
                return;
        }
    }
}
