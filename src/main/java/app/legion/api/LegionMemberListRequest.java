package app.legion.api;

import app.api.ResultCallback;
import app.gif.model.GifInfo;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.ArrayList;
import java.util.Map;

/**
 * Requests one page of a legion's members (MemberListResult: GifInfo entries, as the member
 * search and rank requests fill them).
 * No server path for it is named anywhere in the tree, so the request is marked cancelled and not
 * sent: a caller with a callback hears a failure (2) at once, one with network live data when the client
 * drops it.
 */
public class LegionMemberListRequest extends SessionHttpMsg {
    public final String legionId;
    public final int page;

    public LegionMemberListRequest(String legionId, int page) {
        this(legionId, page, null);
    }

    public LegionMemberListRequest(String legionId, int page, ResultCallback callback) {
        super(true);
        this.legionId = legionId;
        this.page = page;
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

    /** One page of legion members. */
    public static class MemberListResult {
        public ArrayList<GifInfo> members;
    }
}
