package base.app.live.cheez;

import java.util.Map;

import app.api.ResultCallback;
import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * Sent each time the cheez surprise dialog opens. No server path for it is named anywhere, so the
 * request is marked cancelled and not sent, and its callback (when given) hears a failure (2) at
 * once.
 */
public class CheezRequest extends SessionHttpMsg {

    public CheezRequest(ResultCallback callback) {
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
