/*
 * Fetches the activity-center list with no query or post parameters and turns the reply's "data"
 * array into ActivityItem objects. The list becomes the result object and 1 is returned; empty
 * content or any parse failure returns 2 and sets no result.
 */
package app.activity3;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityListRequest extends SessionManager.SessionHttpMsg {

    public ActivityListRequest(ResultCallback callback) {
        super(true);
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/activityCenter/lists");
    }

    @Override
    public int onRawResultContent(String content) {

        // Empty or null content counts as failure before any JSON is parsed.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }

        ArrayList<ActivityItem> resultObj = new ArrayList<ActivityItem>();
        try {
            JSONObject jobj = new JSONObject(content);

            // A missing or non-array "data" throws and ends in 2; an empty array gives an empty
            // list and 1.
            JSONArray activities = jobj.getJSONArray("data");

            for(int i =0;i < activities.length();i++) {
                ActivityItem activityItem = new ActivityItem();
                JSONObject obj = activities.getJSONObject(i);
                activityItem.itemId = obj.optInt("id");
                activityItem.activityId = obj.optString("activity_id");
                activityItem.templateId = obj.optString("template_id");
                // "area", "type", "start_time" and "end_time" are read but not kept on the item.
                obj.optString("area");
                obj.optInt("type", 0);
                obj.optLong("start_time", 0);
                obj.optLong("end_time", 0);
                activityItem.iconUrl = obj.optString("icon");
                activityItem.name = obj.optString("name");
                activityItem.templateType = obj.optInt("template_type", 0);
                activityItem.status = obj.optInt("status", 0);
                activityItem.url = obj.optString("url");

                resultObj.add(activityItem);
            }
            // The list is set only after every entry has parsed, so one malformed entry discards
            // the whole list.
            setResultObject(resultObj);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 2;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
    /**
     * One activity entry. optString returns "" for a missing key, so parsed items hold "" rather
     * than the initial "0" when the key is absent.
     */
    public static class ActivityItem {
        public int itemId;
        public String activityId = "0"; // 活动ID
        public String templateId = "0";    // 模板ID
        public String iconUrl;
        public String name;
        public int templateType;
        public int status;
        public String url;  // 跳转URL
    }
}
