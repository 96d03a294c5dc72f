/*
 * Pages through the members of a family who are currently live, via /family/getLivingMembers. The
 * constructor stores the family id, page and size and signs the request, and getPostTextParam
 * sends them as form fields. onRawResultContent builds a LivingMembersResult from the same "data"
 * object: the live members as VideoDataInfo objects and the activity entries read by
 * parseActivities.
 */
package app.group.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.global.StringUtils;
import com.app.live.activity.VideoDataInfo;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyLivingMembersRequest extends SessionHttpMsg {

    public String familyId;
    /**
     * Page number and page size are sent as decimal strings; for example, page 2 and size 20
     * become "2" and "20".
     */
    public int page;
    public int size;

    public FamilyLivingMembersRequest(String familyId, int page, int size, ResultCallback callback) {
        super(false);
        this.familyId = familyId;
        this.page = page;
        this.size = size;

        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/family/getLivingMembers");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap<>();
        params.put("family_id", familyId);
        params.put("page", page + "");
        params.put("size", size + "");
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String str) {
        if (TextUtils.isEmpty(str)) {
            return 2;
        }

        try {
            JSONObject responseJson = new JSONObject(str);
            int status = responseJson.optInt("status");
            // There is no separate code for 404 here: every status other than 200 yields 2.
            if (status == 200) {

                JSONObject dataJson = responseJson.optJSONObject("data");

                LivingMembersResult result = new LivingMembersResult();
                ArrayList<VideoDataInfo> livingMembers = null;
                // A null "data" object, or an absent or empty "living_list", leaves livingList
                // null rather than an empty list, so consumers must handle null.
                if (dataJson != null) {
                    JSONArray livingList = dataJson.optJSONArray("living_list");
                    if (livingList != null && livingList.length() != 0) {
                        livingMembers = new ArrayList<>();
                        for (int i = 0; i < livingList.length(); i++) {
                            VideoDataInfo member = VideoDataInfo.fromJson(livingList.optJSONObject(i));
                            livingMembers.add(member);
                        }
                    }
                }

                result.livingList = livingMembers;
                result.activityList = parseActivities(dataJson);
                setResultObject(result);

                return 1;
            }

            return 2;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    /**
     * One activity entry: the strings read from the element's "url" and "image" keys.
     */
    public static class ActivityItem {
        public String url;
        public String image;
    }

    /**
     * Result handed to the callback; either list is null when the reply has no entries for it.
     */
    public static class LivingMembersResult {
        public ArrayList<VideoDataInfo> livingList;
        public ArrayList<ActivityItem> activityList;
    }

    /**
     * Reads "activity_list" from the data object. Returns null for a null data object or for an
     * absent or empty array. Otherwise it returns one ActivityItem per element in array order, so
     * a two-element array gives a two-item list.
     */
    public final ArrayList<ActivityItem> parseActivities(JSONObject dataJson) {
        if (dataJson == null) {
            return null;
        }
        JSONArray activityList = dataJson.optJSONArray("activity_list");
        if (activityList == null || activityList.length() == 0) {
            return null;
        }

        ArrayList<ActivityItem> list = new ArrayList<>();
        for (int i = 0; i < activityList.length(); i++) {
            ActivityItem item = new ActivityItem();
            item.url = activityList.optJSONObject(i).optString("url");
            item.image = activityList.optJSONObject(i).optString("image");
            list.add(item);
        }

        return list;
    }
}
