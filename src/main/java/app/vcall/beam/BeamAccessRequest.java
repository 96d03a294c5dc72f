/*
 * Checks whether beaming is allowed for a user in a given video room. The constructor stores
 * userId and vid, registers the callback, allows batching and builds the message. getGetTextParam
 * sends the two fields as the query parameters "userid" and "vid". onRawResultContent parses the
 * reply's data object into a BeamAccessInfo and sets it as the result object.
 */
package app.vcall.beam;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.global.StringUtils;

import app.api.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BeamAccessRequest extends SessionManager.SessionHttpMsg {
    public String userId;
    public String vid;

    public BeamAccessRequest(String userId, String vid, ResultCallback callback) {
        super(false);

        this.userId = userId;
        this.vid = vid;

        this.setCallback(callback);
        this.setCanBatch(true);
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/live/beamAccess");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> param = new HashMap<>();
        param.put("userid", userId);
        param.put("vid", vid);
        return param;
    }

    @Override
    public int onRawResultContent(String raw) {
        // Starts at 2, which is returned for an empty body or a JSON parse error. Only a fully
        // parsed reply changes it to 1.
        int retCode = 2;

        if (TextUtils.isEmpty(raw))
            return retCode;

        try {
            JSONObject json = new JSONObject(raw);
            JSONObject data = json.optJSONObject("data");
            BeamAccessInfo beamAccessInfo = new BeamAccessInfo();
            beamAccessInfo.enable = data.optInt("enable");
            beamAccessInfo.reason = data.optInt("reason");
            data.optInt("limitlevel");
            data.optInt("istalkmode");
            this.setResultObject(beamAccessInfo);
            retCode = 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return retCode;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    /**
     * Holds the enable and reason integers from the reply's data object. optInt leaves either one
     * at 0 when its key is missing.
     */
    public static class BeamAccessInfo {
        public int enable;
        public int reason;
    }

}
