/*
 * Posts a world message, with message id, content, video id and host id, to /worldMessage/send,
 * and reduces the reply to a single status. A top-level status of 688 overrides the one inside
 * data. Any other top-level value defers to data.status, which defaults to 0. Empty text or a
 * reply without a data object yields 2.
 */
package app.livegift;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WorldMessageSendRequest extends SessionManager.SessionHttpMsg {
    public String content;
    public String hostId;
    public String id;
    public String vid;

    public static class WorldMessageSendResult {
        public int status = 0;
    }

    public WorldMessageSendRequest(String id, String content, String vid, String hostId, ResultCallback resultCallback) {
        super(false);
        this.id = id;
        this.content = content;
        this.vid = vid;
        this.hostId = hostId;
        setCallback(resultCallback);
        build();
    }

    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/worldMessage/send");
    }

    public String getPostTextParam() {
        Map<String, String> params = new HashMap();
        // Concatenating with "" turns a null id into the text "null" rather than a null map value.
        params.put("id", "" + this.id);
        params.put("content", this.content);
        params.put("vid", this.vid);
        params.put("hostid", this.hostId);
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
            JSONObject rootObj = new JSONObject(content);
            JSONObject dataObj = rootObj.getJSONObject("data");
            // optInt gives 0 when the top-level status is absent, so only an explicit 688 takes
            // the first branch.
            int code = rootObj.optInt("status");
            WorldMessageSendResult result = new WorldMessageSendResult();
            if (code == 688) {
                result.status = code;
            } else {
                result.status = dataObj.optInt("status", 0);
            }
            dataObj.optInt("remain");
            setResultObject(result);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
