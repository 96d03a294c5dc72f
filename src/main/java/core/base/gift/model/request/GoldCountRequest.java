package core.base.gift.model.request;

import app.callback.HttpCallback;

import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.Map;

import org.json.JSONObject;

/**
 * The gold count of a short video's gift panel (ShortGiftWorkManager.requestRank). No server path
 * for it is named anywhere, so the request is marked cancelled and not sent; its cancel hands the
 * callback a failure (2), which the panel shows as its error state with zero coins.
 */
public class GoldCountRequest extends SessionHttpMsg {

    /** The gold count of the scene. */
    public static class Result {
        public int goldCount;
    }

    public final String sceneId;
    public final int type;
    public final HttpCallback callback;

    public GoldCountRequest(String sceneId, int type, HttpCallback callback) {
        super(true);
        this.sceneId = sceneId;
        this.type = type;
        this.callback = callback;
        setCanceled(true);
    }

    @Override
    public void onCancel(JSONObject data) {
        super.onCancel(data);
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
