/*
 * Builds a request that posts one video id to the /channels/GameEnd path and reduces the JSON
 * reply to a result code. The constructor stores the id before calling addSignature and
 * setCallback, and getPostTextParam later reads that field into the encoded body.
 */
package app.channel.request;

import app.global.StringUtils;

import app.api.ResultCallback;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.params.ParamEncoder;

public class GameEndRequest extends SessionManager.SessionHttpMsg {
    public String videoId;

    public GameEndRequest(String str, ResultCallback resultCallback) {
        super(true);
        this.videoId = str;
        addSignature();
        setCallback(resultCallback);
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/channels/GameEnd");
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public Map<String, String> getGetTextParam() {
        // Returns null rather than a map, because the only field is sent in the POST body.
        return null;
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        // The id goes out under the key vid, and a null id is put into the map as it is.
        hashMap.put("vid", this.videoId);
        return ParamEncoder.encode(hashMap);
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public int onRawResultContent(String str) {
        try {
            // Only a status of exactly 200 yields 1. A missing status reads as 0 through optInt
            // and so yields 2, and so does unparsable text through the catch below.
            return new JSONObject(str).optInt("status") == 200 ? 1 : 2;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
