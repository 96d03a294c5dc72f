package app.rendabex.dialog;

import com.app.game.pk.rendabex.ui.RendaBexTopListDialog;

import app.dialog.bind.ResultCallback;
import app.pk2.PkSupportAllRequest.PkUser;

/**
 * Result of a follow toggle from the PK top list dialog: on success the user's follow state flips
 * and the dialog's handler updates the row (message 2).
 */
public class TopListToggleListener implements ResultCallback {
    public final RendaBexTopListDialog dialog;
    public final PkUser user;

    public TopListToggleListener(RendaBexTopListDialog dialog, PkUser user) {
        this.dialog = dialog;
        this.user = user;
    }

    @Override
    public void onLoaded(Object data, boolean silent) {
        this.user.isFollowed = !this.user.isFollowed;
        this.dialog.messageHandler.obtainMessage(2, this.user).sendToTarget();
    }

    @Override
    public void onFallback(Object data, boolean silent) {
    }
}
