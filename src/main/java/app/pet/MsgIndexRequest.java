/*
 * Builds a session HTTP GET to the getMsgIndexFile path with the room id sent as "roomid". It then
 * parses the raw reply as a JSON array of objects with timestamp and url into a MsgIndexList,
 * which it sets as the result object. onRawResultContent returns 1 when the array parses and 2 on
 * an empty reply or a JSON parse error.
 */
package app.pet;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.global.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgIndexRequest extends SessionManager.SessionHttpMsg {
    public String roomId;

    public static class MsgIndexItem {
        public long timestamp;
        public String url;

        @Override
        public boolean equals(Object obj) {
            // Items compare equal by url alone, so two entries with the same url but different
            // timestamps count as equal.
            MsgIndexItem item = (MsgIndexItem)obj;
            return url.equals(item.url);
        }
    }
    public static class MsgIndexList {
        public ArrayList<MsgIndexItem> items;
    }

    public MsgIndexRequest(String roomId, ResultCallback cb) {
        super(true);
        this.roomId = roomId;
        setCallback(cb);
        setWrapToImCon(false);
        build();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/message/getMsgIndexFile");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> map = new HashMap<>();
        map.put("roomid", roomId);
        return map;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }

        try {
            JSONArray array = new JSONArray(content);
            MsgIndexList list = new MsgIndexList();
            list.items = new ArrayList<>();
            // optJSONObject gives null for entries that are not objects, and those entries are
            // skipped, so the list can be shorter than the array. An empty array yields an empty
            // list and still returns 1.
            for (int i = 0, n = array.length(); i < n; ++i) {
                MsgIndexItem item = parseItem(array.optJSONObject(i));
                if (item != null) {
                    list.items.add(item);
                }
            }
            setResultObject(list);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 2;
    }

    public static MsgIndexItem parseItem(JSONObject object) {
        if (object == null) {
            return null;
        }

        MsgIndexItem item = new MsgIndexItem();
        // Missing fields do not reject the item; a missing timestamp reads as 0.
        item.timestamp = object.optLong("timestamp");
        item.url = object.optString("url");
        return item;
    }
}
