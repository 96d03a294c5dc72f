/*
 * Posts the current account's country code to the tag-list endpoint and turns the reply into a
 * TopicTagListResult holding the parsed tags and a limit. The constructor builds the message with
 * its callback. parseTags maps each item's ids, its name and its optional extra_info into a
 * VideoTopicInfo.
 */
package app.live.request2;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.torrovex.video.chat.request.result.VideoTopicInfo;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicTagListRequest extends SessionManager.SessionHttpMsg {
    public static class TopicTagListResult {
        public List<VideoTopicInfo> tags;
        public int limit;
    }

    public TopicTagListRequest(ResultCallback callback) {
        super(false);
        setCallback(callback);
        this.build();
    }

    /**
     * Returns an empty list for a null or empty array. A non-object element ends parsing, and the
     * tags read before it are returned.
     */
    public final List<VideoTopicInfo> parseTags(JSONArray array) {
        List<VideoTopicInfo> tags = new ArrayList<>();
        try {
            if (array != null && array.length() != 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonIt = array.getJSONObject(i);
                    VideoTopicInfo info = new VideoTopicInfo();
                    // primary_tag_id goes into flag and tag_id goes into rank; each is 0 when
                    // absent.
                    info.flag = jsonIt.optInt("primary_tag_id", 0);
                    info.rank = jsonIt.optInt("tag_id", 0);
                    info.topicKey = jsonIt.optString("tag_name", "");

                    JSONObject extraObj = jsonIt.optJSONObject("extra_info");
                    // Without extra_info, subtitle, coverUrl and linkUrl keep whatever
                    // VideoTopicInfo sets them to.
                    if (extraObj != null) {
                        info.subtitle = extraObj.optString("title");
                        info.coverUrl = extraObj.optString("icon");
                        info.linkUrl = extraObj.optString("content");
                    }

                    tags.add(info);
                }
            }
        } catch (JSONException je) {
            je.toString();
        }

        return tags;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/Everest/v1/live/taglist");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap();
        try {
            // A NullPointerException from a missing current account is caught, which leaves
            // countryCode out of the body.
            params.put("countryCode", AccountManager2.INSTANCE.getCurrentAccount().countryCode);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String s) {
        try {
            JSONObject data = new JSONObject(s).optJSONObject("data");
            if (data != null) {
                TopicTagListResult result = new TopicTagListResult();
                JSONArray arr = data.optJSONArray("items");
                // limit_num defaults to 2 when absent and is raised to 1 when it is zero or
                // negative. A missing value gives 2, 0 or -3 gives 1, and 5 stays 5.
                result.limit = data.optInt("limit_num", 2);
                if (result.limit <= 0) {
                    result.limit = 1;
                }
                // items may be absent; parseTags then returns an empty list rather than null.
                result.tags = parseTags(arr);
                setResultObject(result);
                return 1;
            } else {
                // A reply without a data object returns 2 without setting any result, whereas
                // malformed JSON sets a null result.
                return 2;
            }

        } catch (JSONException e) {
            setResultObject(null);
            return 2;
        }
    }
}
