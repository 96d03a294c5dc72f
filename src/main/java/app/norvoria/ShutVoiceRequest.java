/*
 * Builds a signed POST request that mutes a voice seat in a room, picks between two endpoints by
 * type, and parses the reply into a bare success marker. The caller gets the result through the
 * callback passed to the constructor.
 */
package app.norvoria;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;

import builders.ParamChain;

import app.params.ParamEncoder;

import server.ServerUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShutVoiceRequest extends SessionManager.SessionHttpMsg {
    public int position;
    public String roomId;
    public int type;
    public String userId;

    public ShutVoiceRequest(String roomId, int position, String userId, int type, ResultCallback resultCallback) {
        super(false);
        this.roomId = roomId;
        this.position = position;
        this.userId = userId;
        this.type = type;
        // Signing and setting the callback happen after all fields are assigned.
        addSignature();
        setCallback(resultCallback);
    }

    @Override
    public String getBaseUrl() {
        // Type 4 selects the legion mic endpoint and every other type uses the norvoria endpoint.
        return this.type == 4 ? ServerUrl.build(new StringBuilder(), "/legion/v1/mic/shutVoice") : ServerUrl.build(new StringBuilder(), "/norvoRia/shutVoice");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // All parameters go in the POST body, so the query map is null.
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap map = new HashMap<>();
        // Writes roomid, type and position into the map through the chained helpers. muid is added
        // directly, and the map is then encoded as the body.
        ParamChain.putLastInt(ParamChain.putInt(ParamChain.putString(map, "roomid", this.roomId), this.type, "", map, "type"), this.position, "", map, "position");
        map.put("muid", this.userId);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                // Returns 1 only when status is 200 and a data object is present. ShutVoiceResult
                // has no fields, so only its presence matters.
                if (json.optInt("status") == 200) {
                    ShutVoiceResult shutVoiceResult = null;
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        shutVoiceResult = new ShutVoiceResult();
                    }
                    if (shutVoiceResult != null) {
                        setResultObject(shutVoiceResult);
                        return 1;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Empty content, a JSON error, a status other than 200 or a missing data object all give
        // 2.
        return 2;
    }

    public static class ShutVoiceResult {
    }
}
