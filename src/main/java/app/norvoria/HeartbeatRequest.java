/*
 * Builds the signed session HTTP heartbeat for a mic position and checks its reply. It posts
 * roomid, type and position, encoded by ParamEncoder, to a path chosen by type. onRawResultContent
 * reports success by setting an empty HeartbeatResult.
 */
package app.norvoria;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.global.StringUtils;
import app.user.callbacks.UiHelper;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上麦心跳
 */
public class HeartbeatRequest extends SessionManager.SessionHttpMsg {
    public String roomId;
    public int type;
    public int position;

    public HeartbeatRequest(String roomId, int position, int type, ResultCallback callback) {
        super(false);
        this.roomId = roomId;
        this.type = type;
        this.position = position;
        addSignature();
        setCallback(null);
    }

    @Override
    public String getBaseUrl() {
        // Type 4 sends the heartbeat to the legion mic path; any other type uses the norvoRia
        // path.
        if (type == 4) {
            return StringUtils.appendWithKey(new StringBuilder(), "/legion/v1/mic/heart");
        } else {
            return StringUtils.appendWithKey(new StringBuilder(), "/norvoRia/heart");
        }
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<>();
        // The map receives roomid, type and position through the chained UiHelper calls before it
        // is encoded.
        UiHelper.appendIntAndPutLast(UiHelper.appendIntAndPut(UiHelper.putAndNewBuilder(map, "roomid", roomId), type, "", map, "type"), position, "", map, "position");
        return ParamEncoder.encode(map);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String rawContent) {
        // 1: success, 2: failure
        int ret = 2;
        if (TextUtils.isEmpty(rawContent)) {
            return ret;
        }
        try {
            JSONObject ob = new JSONObject(rawContent);
            int status = ob.optInt("status");
            // A 200 status counts as success only when the reply also has a data object, though
            // nothing is read from it; {"status":200} alone returns 2. Parse errors are printed
            // and also return 2.
            if (status == 200) {
                HeartbeatResult result = null;
                JSONObject jo = ob.optJSONObject("data");
                if (jo != null) {
                    result = new HeartbeatResult();
                }
                if (result != null) {
                    setResultObject(result);
                    ret = 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Carries no fields; setting it as the result only marks a successful heartbeat.
     */
    public static class HeartbeatResult {
    }

}
