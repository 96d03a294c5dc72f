/*
 * Builds the signed session HTTP call that confirms a mic position in a room and parses its reply.
 * The constructor stores the room, position and type, then signs the message and attaches the
 * callback. getBaseUrl picks the path from type, and getPostTextParam encodes roomid, type and
 * position through ParamEncoder. onRawResultContent turns a successful reply into a ConfirmResult
 * carrying the server time.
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
 * 确认上麦
 */

public class ConfirmRequest extends SessionManager.SessionHttpMsg {

    public String roomId;
    public int position;
    public int type;

    public ConfirmRequest(String roomId, int position, int type, ResultCallback callback) {
        super(false);
        this.roomId = roomId;
        this.position = position;
        this.type = type;
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        // Type 4 uses the legion confirm path; any other type uses norvoRia onlineConfirm.
        if (type == 4) {
            return StringUtils.appendWithKey(new StringBuilder(), "/legion/v1/mic/confirm");
        } else {
            return StringUtils.appendWithKey(new StringBuilder(), "/norvoRia/onlineConfirm");
        }

    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<>();
        // The chained UiHelper calls each receive the map, under the keys roomid, type and
        // position; the posted body is the ParamEncoder encoding of that map.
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
            // Success needs status 200 and a data object. A 200 reply without data, any other
            // status, malformed JSON or an empty body all return 2 with no result set. time is 0
            // when data lacks it.
            if (status == 200) {
                ConfirmResult result = null;
                JSONObject jo = ob.optJSONObject("data");
                if (jo != null) {
                    result = new ConfirmResult();
                    result.time = jo.optLong("time");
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

    public static class ConfirmResult {
        public long time;
    }

}
