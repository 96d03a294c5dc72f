/*
 * Posts a free danmaku message, with id, content and reply id, to /danmaku/sendFree. The reply's
 * data status and remaining count are wrapped in a GiftToVideoRequest.GiftResult. The gold fields
 * are set to -1 and the style to 0, because this reply carries none of them. Empty text, or a
 * reply without data.status, yields 2; otherwise the result is stored and 1 is returned.
 */
package app.livegift;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import app.user.callbacks.UiHelper;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendFreeDanmakuRequest extends SessionManager.SessionHttpMsg {
    public String content;
    public int danmakuId;
    public String replyId;

    /**
     * Builds with no content or reply id set, and danmakuId at 0.
     */
    public SendFreeDanmakuRequest(ResultCallback resultCallback) {
        super(false);
        this.danmakuId = 0;
        setCallback(resultCallback);
        build();
    }

    public SendFreeDanmakuRequest(int danmakuId, String content, String replyId, ResultCallback callback) {
        super(false);
        this.danmakuId = 0;
        this.danmakuId = danmakuId;
        this.content = content;
        this.replyId = replyId;
        setCallback(callback);
        build();
    }

    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/danmaku/sendFree");
    }

    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap();
        // Puts danmakuId under "id" through the helper; content and rId are put as given,
        // including null.
        UiHelper.appendIntToMap(new StringBuilder(), this.danmakuId, "", params, "id");
        params.put("content", this.content);
        params.put("rId", this.replyId);
        return ParamEncoder.encode(params);
    }

    public Map<String, String> getGetTextParam() {
        return null;
    }

    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject jObj = new JSONObject(content).getJSONObject("data");
            GiftToVideoRequest.GiftResult result = new GiftToVideoRequest.GiftResult();
            result.status = jObj.getInt("status");
            result.danmakuStyle = 0;
            result.preGold = -1;
            result.remainGold = -1;
            // A missing remain key gives 0, not an error; only a missing data object or status
            // fails the parse.
            result.remain = jObj.optInt("remain", 0);
            setResultObject(result);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
