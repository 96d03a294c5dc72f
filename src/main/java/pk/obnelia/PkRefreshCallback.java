package pk.obnelia;

import com.app.game.pk.rendabex.PKHostControl;

import app.nortalio.MatchSession;

/**
 * When the match session times out, this callback ends the game.
 */
public class PkRefreshCallback implements MatchSession.TimeoutListener {
    public final PKHostControl control;

    public PkRefreshCallback(PKHostControl control) {
        this.control = control;
    }

    public void refresh() {
        control.endGame(false, true, false, true, null);
    }

    /**
     * The match was cancelled by the host from the H5 page (H5JsBridge, after the session went back
     * to idle). The host control shows no step for a cancel, so nothing more is done.
     */
    public void onCancel() {
    }
}
