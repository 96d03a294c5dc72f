package app.legion.api;

import app.api.ResultCallback;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Invites users (their uids) into a legion.
 * No server path for it is named anywhere in the tree, so the request is marked cancelled and not
 * sent: its callback hears a failure (2) at once.
 */
public class LegionInviteRequest extends SessionHttpMsg {
    public final String legionId;
    public final List<String> userIds;

    public LegionInviteRequest(String legionId, List<String> userIds, ResultCallback callback) {
        super(true);
        this.legionId = legionId;
        this.userIds = userIds != null ? new ArrayList<String>(userIds) : new ArrayList<String>();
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
