package nortalio;

import app.nortalio.MatchStateMachine;

import com.torrovex.video.chat.presenter.nortalio.uplive.UpNortaLioPresenter;

/**
 * The host's ranked PK presenter as a listener of its match session's state; the presenter reads
 * the session's state when asked (getPkState, isPkActive), so a change takes no step of its own.
 */
public class NortaLioMatchListener implements MatchStateMachine.StateListener {
    public final UpNortaLioPresenter presenter;

    public NortaLioMatchListener(UpNortaLioPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStateChanged(int newState) {
    }
}
