/*
 * Posts a hot-only flag to the topic-list endpoint and turns the reply's data array into
 * VideoTopicInfo entries inside a TopicListResult. That result also echoes the flag the request
 * was made with. The constructor builds the message with its callback.
 */
package app.live.request2;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager;
import com.torrovex.video.chat.request.result.VideoTopicInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicListRequest extends SessionManager.SessionHttpMsg {

    public static class TopicListResult {
        public List<VideoTopicInfo> topics ;
        public boolean hotOnly ;

    }
    public boolean hotOnly;
    public TopicListRequest(boolean hotOnly, ResultCallback callback) {
        super(false);
        this.hotOnly = hotOnly;
        setCallback(callback);
        this.build();
    }

    /**
     * Returns an empty list for a null or empty array. If an element is not an object, parsing
     * stops and the topics read so far are returned, because the exception is swallowed.
     */
    public final List<VideoTopicInfo> parseTopics(JSONArray data){
        List<VideoTopicInfo> topics = new ArrayList<>();
        try{
            if(data != null && data.length()!=0)
            {
                for (int i = 0; i < data.length(); i++)
                {
                    JSONObject jsonIt = data.getJSONObject(i);
                    VideoTopicInfo info = new VideoTopicInfo();
                    info.topicType = jsonIt.optInt("topicid", 0);
                    info.topicName = jsonIt.optString("topicname", "");
                    info.topicUrl = jsonIt.optString("img", "");

                    String desc = jsonIt.optString("desc", "");
                    // desc holds tags joined by ";;;". For example, "music;;;dance" adds the tags
                    // music and dance to the list that the info object already holds.
                    String[] array = desc.split(";;;");
                    List<String> tags = info.tags;
                    tags.addAll(Arrays.asList(array));

                    // ishot is copied into sortOrder, and is 0 when absent.
                    info.sortOrder = jsonIt.optInt("ishot");

                    topics.add(info);
                }
            }
        } catch (JSONException je)
        {
            je.toString();
        }

        return topics;
    }
    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/Topic/getTopicList");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        // When hotOnly is true, gtopic is sent as "2"; otherwise it is "0".
        params.put("gtopic", hotOnly ? "2" : "0");
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // getJSONArray throws when data is missing or is not an array. That path, like
            // malformed JSON, sets a null result and returns 2.
            JSONArray topicArray = jsonObject.getJSONArray("data");
            TopicListResult result = new TopicListResult();
            result.topics = parseTopics(topicArray);
            result.hotOnly = hotOnly;
            setResultObject(result);
        } catch (JSONException e) {
            setResultObject(null);
            return 2;
        }
        return 1;
    }
}
