package livetask;

import java.util.Map;


import app.api.ResultCallback;
import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * Reports the host's location for a live (sent while the account has no latitude). No server path for it is named anywhere, so the request is marked cancelled and not sent,
 * and its callback (when given) hears a failure (2) at once.
 */
public class LocationReportRequest extends SessionHttpMsg {
    public final String uid;
    public final String vid;

    public LocationReportRequest(String uid, String vid, ResultCallback callback) {
        super(true);
        this.uid = uid;
        this.vid = vid;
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
