/*
 * Asks the server for one page of users for the invite list, filtered by a search text. The
 * constructor stores the page and text, then signs the message and sets its callback.
 * getPostTextParam sends both as the POST body, with no GET parameters. onRawResultContent turns a
 * 200 reply into a TqavListResult and returns 1, or returns 2 otherwise.
 */
package app.friends;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager.SessionHttpMsg;
import com.torrovex.video.chat.vcall.sevencontrol.ui.VcallInviteAdapter.InviteUser;

/**
 * One page of the users the host recently called with, for the vcall invite's recent tab
 * (VcallInviteRecentFra), searched by text: the callback hears 1 with a TqavListResult (the users
 * as InviteUser.fromJson reads them).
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
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/tqav/tqavList");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        // The page goes out as its decimal text, so page 3 is sent as "3".
        map.put("page", String.valueOf(page));
        map.put("keyword", searchText);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            // A status of 200 without a "data" object still falls through to 2.
            if (jsonObject.optInt("status") == 200 && data != null) {
                TqavListResult page = new TqavListResult();
                JSONArray list = data.optJSONArray("list");
                // A missing "list" leaves items empty but still answers 1. Entries that fromJson
                // turns into null are skipped, so items can be shorter than the list.
                for (int i = 0; list != null && i < list.length(); i++) {
                    InviteUser user = InviteUser.fromJson(list.optJSONObject(i));
                    if (user != null) {
                        page.items.add(user);
                    }
                }
                // optInt gives 0 when "remain_count" is absent.
                page.remainCount = data.optInt("remain_count");
                setResultObject(page);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached on a non-200 status, a missing data object or unparseable JSON.
        return 2;
    }
}
