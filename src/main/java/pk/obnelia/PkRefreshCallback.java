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
}
