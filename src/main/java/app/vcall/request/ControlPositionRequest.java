/*
 * Posts a position-control change for a video id and turns a status-200 reply into a
 * ControlPositionResult. The constructor stores the arguments, then signs the request, attaches
 * the callback and builds it. getPostTextParam supplies an encoded body, while the query map is
 * null. onRawResultContent hands the parsed result on through setResultObject.
 */
package app.vcall.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import app.params.ParamEncoder;
import settings.FeatureFlags;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlPositionRequest extends SessionManager.SessionHttpMsg {
    public String videoId;
    public int joinType;
    public int index;
    public int videoType;
    public boolean close;

    /**
     * Holds the reply's data.result value and curPosition, which is true only when
     * data.curposition equals 1.
     */
    public static class ControlPositionResult {
        public int result;
        public boolean curPosition;
    }

    public ControlPositionRequest(boolean needSession, String videoId, int joinType, int videoType, int index, boolean position, ResultCallback callback) {
        super(needSession);
        this.videoId = videoId;
        this.joinType = joinType;
        this.index = index;
        this.videoType = videoType;
        // The position argument is stored in close and is later sent as the close parameter.
        this.close = position;
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/groupLive/controlPosition");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap();
        // Each FeatureFlags helper is handed the params map with one key and its value, in the
        // order vid, jointype, vtype, index; the int values are passed alongside an empty string.
        FeatureFlags.appendIntToMap(
                FeatureFlags.appendIntAndPut(
                        FeatureFlags.appendIntAndPut(
                                FeatureFlags.putAndNewBuilder(params, "vid", videoId),
                                joinType, "", params, "jointype"),
                        videoType, "", params, "vtype"),
                index, "", params, "index");
        // The builder returned for the close entry has the current user id appended, and that text
        // becomes the uid value; ParamEncoder then encodes the whole map as the POST body.
        params.put("uid", FeatureFlags.putAndNewBuilder(params, "close", close ? "1" : "0")
                .append(AccountManager2.INSTANCE.getUserId()).append("").toString());
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String in) {
        // An empty body, a status other than 200, or text that does not parse as JSON each return
        // 2; only the status-200 path returns 1.
        if (TextUtils.isEmpty(in)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(in);
            int status = jsonObject.optInt("status");
            if (status == 200) {
                JSONObject data = jsonObject.optJSONObject("data");
                ControlPositionResult controlPositionResult = new ControlPositionResult();
                data.optInt("jointype");
                controlPositionResult.result = data.optInt("result");
                controlPositionResult.curPosition = data.optInt("curposition") == 1;
                setResultObject(controlPositionResult);
                return 1;
            } else {
                return 2;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
