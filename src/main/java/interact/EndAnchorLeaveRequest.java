package interact;

import java.util.Map;


import app.api.ResultCallback;
import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * Ends the host's "anchor left" state of a live when the interaction ends. No server path for it is named anywhere, so the request is marked cancelled and not sent,
 * and its callback (when given) hears a failure (2) at once.
 */
public class EndAnchorLeaveRequest extends SessionHttpMsg {
    public final boolean end;
    public final String vid;

    public EndAnchorLeaveRequest(boolean end, String vid, ResultCallback callback) {
        super(true);
        this.end = end;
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
