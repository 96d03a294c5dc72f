package app.legion.api;

import app.api.ResultCallback;

import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.Map;

/**
 * Loads a legion's basic info ("0" asks for the current user's own legion).
 * No server path for it is named anywhere in the tree, so the request is marked cancelled and not
 * sent: its callback hears a failure (2) at once.
 */
public class LegionInfoRequest extends SessionHttpMsg {
    public final String legionId;

    public LegionInfoRequest(String legionId, ResultCallback callback) {
        super(true);
        this.legionId = legionId;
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
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String result) {
        return 2;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}
