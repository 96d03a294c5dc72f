/*
 * Builds a session HTTP request that sends a treasure box for a video and parses the reply into a
 * status and a count. The video id goes out as the "vid" query parameter with no POST body. The
 * raw response is parsed into a TreasureBoxResult that is stored with setResultObject.
 * onRawResultContent returns 1 once the result is stored and 2 on an empty body or any parse
 * error.
 */
package app.bonus;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SendTreasureBoxRequest extends SessionManager.SessionHttpMsg {

    public String videoId;

    public SendTreasureBoxRequest(String vid, ResultCallback callback) {
        // videoId and the callback are assigned before build() is called, and build() is the
        // constructor's last step.
        super(true);
        this.videoId = vid;
        setCallback(callback);
        setCanBatch(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),
                "/bag/sendTreasurebox");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("vid", videoId);
        return mapParams;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String content) {
        TreasureBoxResult obj;
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        JSONObject topObj = null;
        try {
            topObj = new JSONObject(content);
            // A missing "data" key throws, which the catch below turns into a return of 2.
            final JSONObject data = topObj.getJSONObject("data");
            if (null == data) {
                return 2;
            }
            obj = new TreasureBoxResult();
            // optInt gives 0 when a key is absent, so a reply without "status" or "count" still
            // succeeds with zeros.
            obj.status = data.optInt("status");
            obj.count = data.optInt("count");
            setResultObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

    public static class TreasureBoxResult {
        public int status;
        public int count;
    }
}
