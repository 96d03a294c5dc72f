package app.rendabex.dialog;

import com.app.game.pk.rendabex.ui.RendaBexTopListDialog;

import app.api.ResultCallback;

/**
 * Result of the PK top list's support request: hands the outcome and the result to the dialog's
 * handler (message 1), which fills both tabs.
 */
public class TopListResultListener implements ResultCallback {
    public final RendaBexTopListDialog dialog;

    public TopListResultListener(RendaBexTopListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(int result, Object data) {
        this.dialog.messageHandler.obtainMessage(1, result, 0, data).sendToTarget();
    }
}
