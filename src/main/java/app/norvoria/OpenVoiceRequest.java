/*
 * Builds the signed session HTTP call that opens voice on a mic position and checks its reply. It
 * posts roomid, type, position and muid to a path chosen by type. onRawResultContent reports
 * success by setting an empty OpenVoiceResult.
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
 * 开麦
 */

public class OpenVoiceRequest extends SessionManager.SessionHttpMsg {
    public String roomId;
    public int position;
    public String muid;
    public int type;

    public OpenVoiceRequest(String roomId, int position, String muid, int type,
                            ResultCallback callback) {
        super(false);
        this.roomId = roomId;
        this.position = position;
        this.muid = muid;
        this.type = type;
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        // Type 4 uses the legion openVoice path; any other type uses norvoRia openVoice.
        if (type == 4) {
            return StringUtils.appendWithKey(new StringBuilder(), "/legion/v1/mic/openVoice");
        } else {
            return StringUtils.appendWithKey(new StringBuilder(), "/norvoRia/openVoice");
        }
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<>();
        UiHelper.appendIntAndPutLast(UiHelper.appendIntAndPut(UiHelper.putAndNewBuilder(map, "roomid", roomId), type, "", map, "type"), position, "", map, "position");
        // muid is put straight into the map after the UiHelper chain; a null muid is stored as a
        // null value.
        map.put("muid", muid);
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
            // Success requires status 200 and a data object. An empty body, malformed JSON, any
            // other status or missing data returns 2 with no result set.
            if (status == 200) {
                OpenVoiceResult result = null;
                JSONObject jo = ob.optJSONObject("data");
                if (jo != null) {
                    result = new OpenVoiceResult();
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

    public static class OpenVoiceResult {
    }

}
