/*
 * Sends the red-packet task list GET request for a room and parses the reply's dataList into
 * GiftInfo entries. onRawResultContent returns 1 with a RedpacketTaskListResult set, or 2 on an
 * empty body or malformed JSON.
 */
package app.gift;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.gift2.GiftInfo;
import app.gift2.GiftView;
import app.global.StringUtils;
import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedpacketTaskListRequest extends SessionManager.SessionHttpMsg {

    public String vid;

    public RedpacketTaskListRequest(String vid, ResultCallback callback) {
        super(false);
        this.vid = vid;
        setCallback(callback);
        build();
    }


    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/giftV2/redpktTaskLists");
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("vid", vid);
        // ptver is always sent, fixed at 8, unlike the optional one in GiftListRequest.
        params.put("ptver", "8");
        return params;
    }

    @Override
    public int onRawResultContent(String s) {
        if(TextUtils.isEmpty(s)){
            return 2;
        }

        try {
            RedpacketTaskListResult res = new RedpacketTaskListResult();
            res.tasks = new ArrayList<>();
            JSONObject json_data = new JSONObject(s);
            // data is read with getString and parsed again, so a nested object is turned into its
            // JSON text first.
            JSONObject jsonObject = new JSONObject(json_data.getString("data"));
            jsonObject.optInt("danmakuGold", 0);
            jsonObject.optString("countryCode");
            jsonObject.optString("area");
            // A missing dataList throws, and the method ends with code 2.
            JSONArray arr = jsonObject.getJSONArray("dataList");
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    GiftInfo g = GiftInfo.fromJson(obj);
                    res.tasks.add(g);
                }
            }

            setResultObject(res);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }


    public static class RedpacketTaskListResult {
        /**
         * The parsed GiftInfo objects are stored as GiftView elements.
         */
        public ArrayList<GiftView> tasks;
    }
}
