package core.base.game.drawing.request;

import java.util.Map;

import app.callback.HttpCallback;

import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * The drawing game's request that prepares a new game in the live (its answer: PrepareGameResponse).
 * No server path for it is named anywhere in the tree, so the request is marked cancelled and not
 * sent: its callback hears a failure (2) at once.
 */
public class PrepareGameRequest extends SessionHttpMsg {
    public final String videoId;
    public final boolean isBroadcaster;

    public PrepareGameRequest(String videoId, boolean isBroadcaster, HttpCallback callback) {
        super(true);
        this.videoId = videoId;
        this.isBroadcaster = isBroadcaster;
        setCanceled(true);
        if (callback != null) {
            callback.onResult(2, null);
        }
    }

    /** No path is named, so there is no URL. */
    @Override
    public String getBaseUrl() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String result) {
        return 2;
    }
}
