/*
 * Loads the topic set from /topic/getTopicSet. On status 200, it parses the reply into a
 * TopicSetResult that becomes the callback result. parseTopicSet flattens the reply into one mixed
 * list: an optional banner image URL first, then one TopicInfo per doclist entry, with that
 * entry's user cover images attached.
 */
package app.topic3;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;

import app.global.StringUtils;

import model.TopicInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicSetRequest extends SessionManager.SessionHttpMsg {

    public TopicSetRequest(ResultCallback callback) {
        super(true);
        addSignature();
        build();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/topic/getTopicSet");
    }

    @Override
    public String getPostTextParam() {
        // Returns null, so this request supplies no form fields of its own.
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject jsonObj = new JSONObject(content);
            int status = jsonObj.optInt("status");
            if (status == 200) {
                TopicSetResult result = parseTopicSet(jsonObj);
                setResultObject(result);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * Never returns null. A missing data object gives an empty topics list and a null shareUrl.
     */
    public final TopicSetResult parseTopicSet(JSONObject jsonObj) {
        TopicSetResult result = new TopicSetResult();
        List<Object> itemList = new ArrayList<>();

        JSONObject dataObj = jsonObj.optJSONObject("data");

        if (dataObj != null) {
            String bannerUrl = dataObj.optString("image");
            // The banner is kept only when image is non-empty. For example, image "b.png" with two
            // doclist entries gives ["b.png", info1, info2]; without an image the list starts with
            // a TopicInfo.
            if (!TextUtils.isEmpty(bannerUrl)) {
                itemList.add(bannerUrl);
            }

            // optString gives an empty string, not null, when shareurl is absent.
            result.shareUrl = dataObj.optString("shareurl");

            JSONArray docListArray = dataObj.optJSONArray("doclist");
            for (int i = 0; docListArray != null && i < docListArray.length(); i++) {
                JSONObject docListItem = docListArray.optJSONObject(i);
                // Non-object doclist entries are skipped. An entry without topicinfo still yields
                // a TopicInfo left at its defaults.
                if (docListItem == null) {
                    continue;
                }
                TopicInfo info = new TopicInfo();
                JSONObject infoObj = docListItem.optJSONObject("topicinfo");
                if (infoObj != null) {
                    info.id = infoObj.optString("topicid");
                    info.topicName = infoObj.optString("topicname");
                    info.desc = infoObj.optString("desc");
                    info.img = infoObj.optString("img");
                    info.num = infoObj.optInt("num", 0);
                }

                JSONArray uinfoArray = docListItem.optJSONArray("uinfo");
                for (int j = 0; uinfoArray != null && j < uinfoArray.length(); j++) {
                    JSONObject uinfoItem = uinfoArray.optJSONObject(j);
                    if (uinfoItem != null) {
                        // Each object in uinfo adds its smallcover in array order, or an empty
                        // string when smallcover is absent.
                        info.smallCovers.add(uinfoItem.optString("smallcover"));
                    }
                }

                itemList.add(info);
            }

        }

        result.topics.addAll(itemList);
        return result;
    }

    public static class TopicSetResult {
        public String shareUrl;
        /**
         * Elements are a String for the banner or a TopicInfo for each topic, so readers must test
         * each element's type.
         */
        public List<Object> topics = new ArrayList<>();
    }
}
