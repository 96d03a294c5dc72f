package gamecallback;

import com.app.game.match.GamePlayActivity;

import app.api.ResultCallback;
import gamematch2.MatchResultHandler;

/**
 * The answer to a finished match's "once more" (replay) request. A granted replay waits for the
 * rival's match message (MatchResultHandler); a refused or failed one gives the replay button back
 * on the match handler's thread.
 */
public class OnceMoreCallback implements ResultCallback {
    public final MatchResultHandler matchHandler;

    public OnceMoreCallback(MatchResultHandler matchHandler) {
        this.matchHandler = matchHandler;
    }

    @Override
    public void onResult(final int code, Object result) {
        if (code == 1 || matchHandler == null || matchHandler.handler == null) {
            return;
        }
        matchHandler.handler.post(new Runnable() {
            @Override
            public void run() {
                if (!(matchHandler.matchFlow instanceof GamePlayActivity)) {
                    return;
                }
                GamePlayActivity activity = (GamePlayActivity) matchHandler.matchFlow;
                activity.replayRequested = false;
                if (activity.resultDialog != null && activity.resultDialog.replayButton != null) {
                    activity.resultDialog.replayButton.setEnabled(true);
                }
            }
        });
    }
}
