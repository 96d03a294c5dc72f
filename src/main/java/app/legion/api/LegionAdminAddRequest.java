package app.legion.api;

import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.Map;

/**
 * Makes a legion member (user id) an admin of the legion, the counterpart of LegionAdminDeleteRequest.
 * No server path for it is named anywhere in the tree, so the request is marked cancelled and not
 * sent: the network live data it is given hears the failure when the client drops it.
 */
public class LegionAdminAddRequest extends SessionHttpMsg {
    public final String legionId;
    public final String userId;

    public LegionAdminAddRequest(String legionId, String userId) {
        super(true);
        this.legionId = legionId;
        this.userId = userId;
        setCanceled(true);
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
