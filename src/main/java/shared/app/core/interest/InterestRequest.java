package shared.app.core.interest;

import java.util.Map;

import app.api.ResultCallback;
import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * The recommended interest tags that the interest editor offers (a list of tag names). No server
 * path for it is named anywhere, so the request is marked cancelled and not sent, and its callback
 * hears a failure (2) at once.
 */
public class InterestRequest extends SessionHttpMsg {

    public InterestRequest(ResultCallback callback) {
        super(true);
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
