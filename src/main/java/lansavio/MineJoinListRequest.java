/*
 * Requests a page of the current user's joined welviLio entries from /welviLio/mineJoinList. It
 * parses the data array into a list of WelviLioInfo through ConfigHelper. The uid is read from
 * AccountManager2 in getGetTextParam rather than passed to the constructor, so it reflects whoever
 * is logged in when the query is built.
 */
package lansavio;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import app.util4.ConfigHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MineJoinListRequest extends SessionManager.SessionHttpMsg {
    public int page;
    public int count;

    public MineJoinListRequest(int page, int count, ResultCallback resultCallback) {
        super(true);
        this.page = page;
        this.count = count;
        setCallback(resultCallback);
        build();
    }

    @Override
    public int onRawResultContent(String response) {
        if (TextUtils.isEmpty(response)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getJSONArray throws when data is missing or not an array. The broad catch turns
            // that, and any failure inside ConfigHelper, into result code 2.
            JSONArray data = jsonObject.getJSONArray("data");
            List<WelviLioInfo> infoList = new ArrayList<>();
            // An empty array yields an empty list with result code 1.
            if(data != null && data.length() > 0){
                for(int i = 0; i < data.length(); i ++){
                    WelviLioInfo info = ConfigHelper.parseWelviLioInfo(data.getJSONObject(i));
                    infoList.add(info);
                }
            }
            setResultObject(infoList);
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/welviLio/mineJoinList");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> map = new HashMap();
        map.put("uid", AccountManager2.INSTANCE.getUserId());
        // page and count are sent as decimal strings, so page 2 with count 20 gives "2" and "20".
        map.put("page", String.valueOf(page));
        map.put("count", String.valueOf(count));
        return map;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }
}
