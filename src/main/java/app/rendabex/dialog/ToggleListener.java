package app.rendabex.dialog;

import com.app.game.pk.rendabex.ui.PkRankDialog;

import app.dialog.bind.ResultCallback;
import app.pk2.PkSupportAllRequest.PkUser;

/**
 * Result of a follow toggle from the PK rank dialog: on success the user's follow state flips and
 * the dialog's handler redraws the row (message 2).
 */
public class ToggleListener implements ResultCallback {
    public final PkRankDialog dialog;
    public final PkUser user;

    public ToggleListener(PkRankDialog dialog, PkUser user) {
        this.dialog = dialog;
        this.user = user;
    }

    @Override
    public void onLoaded(Object data, boolean silent) {
        this.user.isFollowed = !this.user.isFollowed;
        this.dialog.handler.obtainMessage(2, this.user).sendToTarget();
    }

    @Override
    public void onFallback(Object data, boolean silent) {
    }
}
