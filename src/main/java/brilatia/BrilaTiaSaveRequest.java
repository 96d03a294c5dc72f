package brilatia;

import com.app.user.account.SessionManager;

import java.util.Map;

import org.json.JSONObject;

import app.api.ResultCallback;

/**
 * Saves a custom gift design (suit, colour, text, head mode, version). No server path for it is named anywhere, so the request is marked cancelled and not
 * sent; its cancel hands the callback a failure (2).
 */
public class BrilaTiaSaveRequest extends SessionManager.SessionHttpMsg {

    public final String giftId;
    public final String suit;
    public final String colorName;
    public final String text;
    public final int headKey;
    public final String upVersion;
    public final ResultCallback callback;

    public BrilaTiaSaveRequest(String giftId, String suit, String colorName, String text, int headKey, String upVersion, boolean needSession, ResultCallback callback) {
        super(needSession);
        this.giftId = giftId;
        this.suit = suit;
        this.colorName = colorName;
        this.text = text;
        this.headKey = headKey;
        this.upVersion = upVersion;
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
