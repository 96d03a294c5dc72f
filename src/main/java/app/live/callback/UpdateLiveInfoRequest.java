/*
 * HTTP request to /live/updateinfo that sends a live's title, parsed tags, location, address,
 * topic, activity and tag ids as query parameters. The constructor stores all values, sets the
 * callback and calls build() last, after every field is assigned. The reply is parsed into a
 * JSONObject handed to setResultObject, and the return code tells whether parsing worked.
 */
package app.live.callback;

import android.location.Location;
import android.text.TextUtils;

import app.api.ResultCallback;
import com.app.user.account.SessionManager;
import app.pay.CommonUtils2;
import app.global.StringUtils;
import app.topic.TagCache;
import app.topic.TagRange;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateLiveInfoRequest extends SessionManager.SessionHttpMsg {
    public String addr;
    public String isAddr;
    public Location location;
    public String selectedActivity;
    public String tagIds;
    public String title;
    public String topicId;
    public String topicName;
    public String userId;
    public String videoId;

    public UpdateLiveInfoRequest(String userId, String videoId, String title, Location l, String addr, String topicId, String selectedTag, String topicName, String selectedActivity, String tagIds, ResultCallback callback) {
        super(false);
        this.userId = userId;
        this.videoId = videoId;
        this.title = title;
        this.location = l;
        this.addr = addr;
        this.topicId = topicId;
        // The selectedTag argument is stored as isAddr and sent as the isaddr parameter.
        this.isAddr = selectedTag;
        this.topicName = topicName;
        this.selectedActivity = selectedActivity;
        this.tagIds = tagIds;
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/live/updateinfo");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", this.userId);
        map.put("videoid", this.videoId);
        if (!TextUtils.isEmpty(this.title)) {
            // Free-text fields are URL-encoded before going into the map, while userid and videoid
            // are put as given.
            map.put("title", URLEncoder.encode(this.title));
        }
        // Tags are parsed from the title itself, and each tag's trimmed text is followed by the
        // separator. Tags a and b give a<~^~^~^>b<~^~^~^>, and no tags give an empty taglist that
        // is still sent.
        List<TagRange> tagList = TagCache.parseTags(this.title);
        String encodedTag = "";
        if (tagList != null && tagList.size() > 0) {
            for (TagRange tagRange : tagList) {
                encodedTag = CommonUtils2.newBuilderWith(encodedTag).append(tagRange.text.trim()).append("<~^~^~^>").toString();
            }
        }
        map.put("taglist", URLEncoder.encode(encodedTag));
        // Latitude and longitude are sent only when a location is present, as plain decimal
        // strings under lat and lnt.
        if (this.location != null) {
            map.put("lat", this.location.getLatitude() + "");
            map.put("lnt", this.location.getLongitude() + "");
        }
        if (!TextUtils.isEmpty(this.addr)) {
            map.put("addr", URLEncoder.encode(this.addr));
        }
        if (!TextUtils.isEmpty(this.topicId)) {
            map.put("topicId", URLEncoder.encode(this.topicId));
        }
        // The literal text null for topicName is sent as an empty topicname. Unlike the optional
        // fields around it, topicname is always put.
        if (this.topicName.equals("null")) {
            map.put("topicname", URLEncoder.encode(""));
        } else {
            map.put("topicname", URLEncoder.encode(this.topicName));
        }
        if (!TextUtils.isEmpty(this.isAddr)) {
            map.put("isaddr", URLEncoder.encode(this.isAddr));
        }
        if (!TextUtils.isEmpty(this.selectedActivity)) {
            map.put("selectedActivity", URLEncoder.encode(this.selectedActivity));
        }
        // tagIds is a comma-separated list of top:sub pairs. A pair with sub 0 puts top in primary
        // and 0 in secondary; otherwise sub goes to primary and top to secondary. For example,
        // 3:0,5:7 gives primary 3,7 and secondary 0,5.
        if (!TextUtils.isEmpty(this.tagIds)) {
            try {
                String[] itemArray = this.tagIds.split(",");
                StringBuilder builder1 = new StringBuilder();
                StringBuilder builder2 = new StringBuilder();
                for (int i = 0; i < itemArray.length; i++) {
                    String pair = itemArray[i];
                    String[] itemInfo = pair.split(":");
                    int top_id = Integer.parseInt(itemInfo[0]);
                    int sub_id = Integer.parseInt(itemInfo[1]);
                    if (sub_id == 0) {
                        builder1.append(top_id);
                        builder2.append(0);
                    } else {
                        builder1.append(sub_id);
                        builder2.append(top_id);
                    }
                    if (i != itemArray.length - 1) {
                        builder1.append(",");
                        builder2.append(",");
                    }
                }


                // Both keys are put only after the whole list parses. A pair without a colon, or
                // with a value that is not a number, throws; the exception is caught and both keys
                // are left out.
                map.put("primary_tag_ids", builder1.toString());
                map.put("secondary_tag_ids", builder2.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    @Override
    public int onRawResultContent(String content) {
        JSONObject result = null;
        int type = 2;
        // Returns 1 when content parses as JSON. Returns 2 when it is empty or not JSON, in which
        // case the result object is null.
        if (!TextUtils.isEmpty(content)) {
            try {
                result = new JSONObject(content);
                type = 1;
            } catch (JSONException e) {
            }
        }
        setResultObject(result);
        return type;
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getPostTextParam() {
        return null;
    }
}
