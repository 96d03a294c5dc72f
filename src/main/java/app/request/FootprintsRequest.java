package app.request;

import java.util.Map;

import app.api.ResultCallback;
import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * One page of the user's footprints (the rooms and pages the user visited). No server path for
 * it is named anywhere, so the request is marked cancelled and not sent, and its callback hears a
 * failure (2) at once.
 */
public class FootprintsRequest extends SessionHttpMsg {
    public final int page;
    public final int pageSize;

    public FootprintsRequest(ResultCallback callback, int page, int pageSize) {
        super(true);
        this.page = page;
        this.pageSize = pageSize;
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
