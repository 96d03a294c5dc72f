/*
 * Fetches one page of a topic from /topic/getTopicInfo and, on status 200, hands the whole JSON
 * reply to the callback as the result. The constructor signs the request and calls build() before
 * setting the callback. getPostTextParam builds the body from the stored fields.
 */
package app.topic3;

import android.text.TextUtils;

import app.params.ParamEncoder;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.SessionManager;

import app.api.ResultCallback;

import app.user.callbacks.UiHelper;

import app.global.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicInfoRequest extends SessionManager.SessionHttpMsg {

    public int posType;

    public String topicId;

    public int page;

    public TopicInfoRequest(int posType, String topicId, int page, ResultCallback callback) {
        super(true);
        this.posType = posType;
        this.topicId = topicId;
        this.page = page;

        addSignature();
        build();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/topic/getTopicInfo");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", LiveMeCommonFlavor.getPackageName());
        // posType 1 sends posid 8016, and every other value sends 8019.
        params.put("posid", posType == 1 ? "8016" : "8019");
        UiHelper.appendIntToMap(UiHelper.putAndNewBuilder(params, "topicid", topicId), page, "", params, "page");
        // The page size is always sent as 10, whatever the caller wants.
        params.put("pageSize", "10");
        return ParamEncoder.encode(params);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String content) {
        // Empty content and non-200 statuses both return 2 with no result object. On success, the
        // result is the whole reply object, not just its data.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject jsonObj = new JSONObject(content);
            int status = jsonObj.optInt("status");
            if (status == 200) {
                setResultObject(jsonObj);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
