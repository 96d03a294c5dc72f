package app.rendabex.dialog;

import com.app.game.pk.rendabex.ui.PkRankDialog;

import app.api.ResultCallback;

/**
 * Result of the PK rank dialog's support list request: hands the outcome and the list to the
 * dialog's handler (message 1), which fills the list or shows the empty view.
 */
public class MessageResultListener2 implements ResultCallback {
    public final PkRankDialog dialog;

    public MessageResultListener2(PkRankDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(int result, Object data) {
        this.dialog.handler.obtainMessage(1, result, 0, data).sendToTarget();
    }
}
