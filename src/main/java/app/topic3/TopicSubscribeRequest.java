/*
 * Sends a subscription change for one topic to /topic/subTopic, with the topic id and a type value
 * as form fields. On a status 200 reply, it stores the JSON as the result and posts a TopicEvent
 * with the same id and type on the default EventBus, so subscribers elsewhere are told. Failures
 * post nothing.
 */
package app.topic3;

import de.greenrobot.event.EventBus;
import android.text.TextUtils;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;

import app.user.callbacks.UiHelper;

import app.global.StringUtils;

import app.topic.event.TopicEvent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicSubscribeRequest extends SessionManager.SessionHttpMsg {

    public String topicId;
    public int type;

    public TopicSubscribeRequest(String topicId, int type, ResultCallback callback) {
        super(true);
        this.topicId = topicId;
        this.type = type;
        addSignature();
        build();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/topic/subTopic");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        UiHelper.appendIntToMap(UiHelper.putAndNewBuilder(params, "topicid", topicId), this.type, "", params, "type");
        return ParamEncoder.encode(params);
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
                setResultObject(jsonObj);
                // The event is posted only after the result object is set, and never for empty,
                // malformed or non-200 replies.
                EventBus.getDefault().post(new TopicEvent(topicId, type));
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
