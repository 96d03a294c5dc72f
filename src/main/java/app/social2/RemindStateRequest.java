/*
 * Sends a session POST to a URL built from "/BigR/notice" with a target id and remind state, and
 * turns the response's data.remindstate into a RemindStateResult that also carries the requested
 * target id. onRawResultContent returns 1 on success and 2 for empty, unparsable or data-less
 * content.
 */
package app.social2;

import android.text.TextUtils;

import app.params.ParamEncoder;

import app.api.ResultCallback;

import app.global.StringUtils;

import app.user.callbacks.UiHelper;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemindStateRequest extends SessionManager.SessionHttpMsg {

    public String targetId;
    public int remindState;

    /**
     * Both fields are assigned before addSignature() and build(), and getPostTextParam() reads
     * them.
     */
    public RemindStateRequest(String targetId, int remindState, ResultCallback cb) {
        super(true);
        this.targetId = targetId;
        this.remindState = remindState;
        setCallback(cb);
        addSignature();
        build();
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/BigR/notice");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        // UiHelper is given targetId with the key targetid and remindState with remindstate;
        // ParamEncoder turns the map into the body text.
        StringBuilder sb = UiHelper.putAndNewBuilder(params, "targetid", targetId);
        UiHelper.appendIntToMap(sb, remindState, "", params, "remindstate");
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject root = new JSONObject(content);
            JSONObject data = root.optJSONObject("data");
            if (data != null) {
                RemindStateResult result = new RemindStateResult();
                result.remindState = data.optInt("remindstate"); // 提醒状态
                result.targetId = targetId; // 目标 ID
                setResultObject(result);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    public static class RemindStateResult {
        public String targetId;
        public int remindState;
    }
}
