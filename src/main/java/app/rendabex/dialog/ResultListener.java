package app.rendabex.dialog;

import com.app.game.pk.rendabex.ui.PkNoScreenInfoDialog;

import app.api.ResultCallback;

/**
 * Result of the no-screen PK info dialog's profile fetch: hands the outcome and the account to
 * the dialog's handler (message 1), which fills the info layout on success.
 */
public class ResultListener implements ResultCallback {
    public final PkNoScreenInfoDialog dialog;

    public ResultListener(PkNoScreenInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(int result, Object data) {
        this.dialog.handler.obtainMessage(1, result, 0, data).sendToTarget();
    }
}
