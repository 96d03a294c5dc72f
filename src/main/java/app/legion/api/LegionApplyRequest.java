package app.legion.api;

import app.api.ResultCallback;

import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.Map;

/**
 * Applies to join a legion: by the legion's id (the list and search rows) or by an invite code (the
 * legion home page opened from an invitation).
 * No server path for it is named anywhere in the tree, so the request is marked cancelled and not
 * sent: a caller with a callback hears a failure (2) at once, one with network live data when the client
 * drops it.
 */
public class LegionApplyRequest extends SessionHttpMsg {
    public final String legionId;
    public final String inviteCode;

    public LegionApplyRequest(String legionId, ResultCallback callback) {
        super(true);
        this.legionId = legionId;
        this.inviteCode = null;
        setCanceled(true);
        if (callback != null) {
            callback.onResult(2, null);
        }
    }

    public LegionApplyRequest(String inviteCode) {
        super(true);
        this.legionId = null;
        this.inviteCode = inviteCode;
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
