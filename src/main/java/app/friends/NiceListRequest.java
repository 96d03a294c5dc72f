package app.friends;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.api.ResultCallback;
import com.app.user.account.SessionManager.SessionHttpMsg;

import com.torrovex.video.chat.vcall.sevencontrol.ui.VcallInviteAdapter.InviteUser;

/**
 * One page of the host's fans for the vcall invite's fans tab (VcallInviteFansFra), searched by
 * text and paged by the cursor and last id of the previous page. No server path for it is named
 * anywhere, so the request is marked cancelled and not sent, and its callback hears a failure (2)
 * at once.
 */
public class NiceListRequest extends SessionHttpMsg {

    /** One page of fans: the users, whether more follow, the next page's cursor and last id, and how many remain. */
    public static class NiceListResult {
        public List<InviteUser> items = new ArrayList<>();
        public boolean hasNext;
        public String role;
        public String offset;
        public int remainCount;
    }

    public final String searchText;
    public final String cursor;
    public final String lastId;

    public NiceListRequest(String searchText, String cursor, String lastId, ResultCallback callback) {
        super(true);
        this.searchText = searchText;
        this.cursor = cursor;
        this.lastId = lastId;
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
