package app.rendabex.dialog;

import com.app.game.pk.rendabex.ui.PkRankDialog;

import app.api.ResultCallback;
import app.pk2.PkSupportAllRequest.PkUser;

/**
 * Result of a thank request from the PK rank dialog: hands the outcome and the thanked user to
 * the dialog's handler (message 3), which marks the row on success and clears busy.
 */
public class MessageResultListener implements ResultCallback {
    public final PkRankDialog dialog;
    public final PkUser user;

    public MessageResultListener(PkRankDialog dialog, PkUser user) {
        this.dialog = dialog;
        this.user = user;
    }

    @Override
    public void onResult(int result, Object data) {
        this.dialog.handler.obtainMessage(3, result, 0, this.user).sendToTarget();
    }
}
