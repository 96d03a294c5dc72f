package brilatia;

import com.app.user.account.SessionManager;

import java.util.Map;

import org.json.JSONObject;

import app.api.ResultCallback;

/**
 * A custom gift's saved design for the mall page (gift, live). No server path for it is named anywhere, so the request is marked cancelled and not
 * sent; its cancel hands the callback a failure (2).
 */
public class BrilaTiaInfoRequest extends SessionManager.SessionHttpMsg {

    public final String giftId;
    public final String videoId;
    public final ResultCallback callback;

    public BrilaTiaInfoRequest(boolean needSession, String giftId, String videoId, ResultCallback callback) {
        super(needSession);
        this.giftId = giftId;
        this.videoId = videoId;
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
