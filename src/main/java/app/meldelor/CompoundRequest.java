/*
 * Session HTTP request that posts the encoded gift_id to /bag/giftCompound with no GET parameters.
 * It reports 1 when the JSON reply has status 200 and 2 otherwise, which are the codes
 * CompoundResultCallback checks.
 */
package app.meldelor;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.global.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompoundRequest extends SessionManager.SessionHttpMsg {
    public String giftId;

    public CompoundRequest(String str, ResultCallback resultCallback) {
        super(true);
        this.giftId = str;
        setCallback(resultCallback);
        // Called only after giftId and the callback are assigned, so both are in place when the
        // request is built.
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/bag/giftCompound");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        hashMap.put("gift_id", this.giftId);
        return ParamEncoder.encode(hashMap);
    }

    @Override
    public int onRawResultContent(String str) {
        try {
            return new JSONObject(str).optInt("status") == 200 ? 1 : 2;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
