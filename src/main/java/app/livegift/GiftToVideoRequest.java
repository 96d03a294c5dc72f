/*
 * Posts a gift request for one video id to /gift/bsToVideo and turns the JSON reply into a
 * GiftResult. The constructor assigns vid and the callback before calling build().
 * onRawResultContent reads the "data" object and passes it to parseResult. A non-null result is
 * stored with code 1; empty text or a reply without data yields 2.
 */
package app.livegift;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.pay.CommonUtils2;

import com.app.user.account.SessionManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftToVideoRequest extends SessionManager.SessionHttpMsg {
    public String vid;

    /**
     * Parsed reply; status 1 means the server reported success, and -1 marks a count this reply
     * does not supply.
     */
    public static class GiftResult {
        public int danmakuStyle;
        public int preGold;
        public int remain;
        public int remainGold;
        public int status = 0;
    }

    public GiftToVideoRequest(String vid, ResultCallback resultCallback) {
        super(false);
        this.vid = vid;
        setCallback(resultCallback);
        build();
    }

    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/gift/bsToVideo");
    }

    public String getPostTextParam() {
        return CommonUtils2.newBuilderWith("vid=").append(this.vid).toString();
    }

    public Map<String, String> getGetTextParam() {
        // No query parameters; the vid goes only in the POST body.
        return null;
    }

    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            GiftResult result = parseResult(new JSONObject(content).getJSONObject("data"));
            if (result != null) {
                setResultObject(result);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * Only status 1 reads pre_gold and remain_gold; any other status gives preGold 0 and
     * remainGold -1. Returns null when status or a gold key is missing or not an int, which the
     * caller turns into 2.
     */
    public final GiftResult parseResult(JSONObject jObj) {
        try {
            GiftResult result = new GiftResult();
            if (jObj.getInt("status") == 1) {
                result.status = 1;
                result.preGold = jObj.getInt("pre_gold");
                result.remainGold = jObj.getInt("remain_gold");
                // The reply key is spelled danmukuStyle; when it is absent the style is 0.
                if (jObj.has("danmukuStyle")) {
                    result.danmakuStyle = jObj.getInt("danmukuStyle");
                } else {
                    result.danmakuStyle = 0;
                }
                // remain is not read from this reply and is -1 in both branches.
                result.remain = -1;
            } else {
                result.status = 0;
                result.preGold = 0;
                result.danmakuStyle = 0;
                result.remainGold = -1;
                result.remain = -1;
            }
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
