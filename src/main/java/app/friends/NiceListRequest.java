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
 * One page of the host's fans for the vcall invite's fans tab (VcallInviteFansFra), searched by
 * text and paged by the cursor and last id of the previous page: the callback hears 1 with a
 * NiceListResult (the users as InviteUser.fromJson reads them).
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
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/tqav/niceList");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("keyword", searchText);
        map.put("cursor", cursor);
        map.put("last_id", lastId);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            if (jsonObject.optInt("status") == 200 && data != null) {
                NiceListResult page = new NiceListResult();
                JSONArray list = data.optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    InviteUser user = InviteUser.fromJson(list.optJSONObject(i));
                    if (user != null) {
                        page.items.add(user);
                    }
                }
                page.hasNext = data.optInt("has_next") == 1;
                page.role = data.optString("cursor");
                page.offset = data.optString("last_id");
                page.remainCount = data.optInt("remain_count");
                setResultObject(page);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
