/*
 * Turns a JSON array of member objects into Broadcaster entries, kept in array order.
 */
package app.guild;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BroadcasterList {

    public List<Broadcaster> broadcasters;

    public static BroadcasterList parse(String json) throws JSONException {
        BroadcasterList broadcasterList = new BroadcasterList();
        // Null or empty input returns a list object whose broadcasters field stays null, not an
        // empty list.
        if (TextUtils.isEmpty(json)) {
            return broadcasterList;
        }
        JSONArray jsonArray = new JSONArray(json);
        List<Broadcaster> broadcasters = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            // getJSONObject throws JSONException if an element is not an object, and optString
            // gives an empty string for a missing key.
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            Broadcaster broadcaster = new Broadcaster();
            broadcaster.checked = false;
            broadcaster.userId = jsonObject.optString("user_id");
            broadcaster.nickname = jsonObject.optString("nickname");
            broadcaster.face = jsonObject.optString("face");
            broadcasters.add(broadcaster);
        }
        broadcasterList.broadcasters = broadcasters;
        return broadcasterList;
    }
}
