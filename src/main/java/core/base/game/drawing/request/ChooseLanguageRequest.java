package core.base.game.drawing.request;

import java.util.Map;

import app.callback.HttpCallback;

import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * The drawing game's request that sets the game's word language (its answer: ChooseLanguageResponse).
 * No server path for it is named anywhere in the tree, so the request is marked cancelled and not
 * sent: its callback hears a failure (2) at once.
 */
public class ChooseLanguageRequest extends SessionHttpMsg {
    public final String videoId;
    public final String gameId;
    public final String languageId;

    public ChooseLanguageRequest(String videoId, String gameId, String languageId, HttpCallback callback) {
        super(true);
        this.videoId = videoId;
        this.gameId = gameId;
        this.languageId = languageId;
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
