package core.live.video.chat.matchmaker.request;

import java.util.Map;

import app.api.ResultCallback;
import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * One page of the matchmaker's apply list for an invite (ApplyFemaleMaleFra). No server path for
 * it is named anywhere, so the request is marked cancelled and not sent, and its callback hears a
 * failure (2) at once.
 */
public class ApplyRequest extends SessionHttpMsg {
    public final String inviteId;
    public final String lastId;
    public final String type;

    public ApplyRequest(String inviteId, String lastId, String type, ResultCallback callback) {
        super(true);
        this.inviteId = inviteId;
        this.lastId = lastId;
        this.type = type;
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
