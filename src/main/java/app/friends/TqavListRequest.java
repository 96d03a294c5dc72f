package app.friends;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.api.ResultCallback;
import com.app.user.account.SessionManager.SessionHttpMsg;

import com.torrovex.video.chat.vcall.sevencontrol.ui.VcallInviteAdapter.InviteUser;

/**
 * One page of the users the host recently called with, for the vcall invite's recent tab
 * (VcallInviteRecentFra), searched by text. No server path for it is named anywhere, so the
 * request is marked cancelled and not sent, and its callback hears a failure (2) at once.
 */
public class TqavListRequest extends SessionHttpMsg {

    /** One page of recent users and how many remain. */
    public static class TqavListResult {
        public List<InviteUser> items = new ArrayList<>();
        public int remainCount;
    }

    public final int page;
    public final String searchText;

    public TqavListRequest(int page, String searchText, ResultCallback callback) {
        super(true);
        this.page = page;
        this.searchText = searchText;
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
