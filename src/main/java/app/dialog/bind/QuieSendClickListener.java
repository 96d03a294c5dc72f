package app.dialog.bind;

import android.view.View;

import app.jsbridge.StatReporter;

import com.app.user.dialog.QuieSendDynamicDialog;

/**
 * The cancel text (which 0) and the close icon (which 1) of the quick-add dialog: both report the
 * dialog's cancel stat and close it, as the dialog's own click handler does for them.
 */
public class QuieSendClickListener implements View.OnClickListener {
    public final QuieSendDynamicDialog dialog;
    public final int which;

    public QuieSendClickListener(QuieSendDynamicDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportActivity(11218);
        dialog.dismiss();
    }
}
