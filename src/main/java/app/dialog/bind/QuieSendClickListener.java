package app.dialog.bind;

import android.view.View;

import com.app.user.dialog.QuieSendDynamicDialog;

/**
 * The cancel text (mode 0) and the close icon (mode 1) of the quick post dialog: both hand the
 * click to the dialog, which reports it and closes.
 */
public class QuieSendClickListener implements View.OnClickListener {
    public final QuieSendDynamicDialog dialog;
    public final int mode;

    public QuieSendClickListener(QuieSendDynamicDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        dialog.onClick(v);
    }
}
