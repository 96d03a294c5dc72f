/*
 * Requests a URL from /channels/Geturl for a given app id and merchant id, and hands back the url
 * string from the reply's data object. Both ids are fixed at construction and read back when the
 * POST body is encoded. The reply status is mapped to 1, 2 or one passed-through error code.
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

public class GeturlRequest extends SessionManager.SessionHttpMsg {
    public String appId;
    public String merchantId;

    public GeturlRequest(String str, String str2, ResultCallback resultCallback) {
        super(true);
        this.appId = str;
        this.merchantId = str2;
        addSignature();
        setCallback(resultCallback);
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/channels/Geturl");
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        hashMap.put("appid", this.appId);
        hashMap.put("merchant_id", this.merchantId);
        // is_gameRoom is hard-coded to 1 for every request of this type.
        hashMap.put("is_gameRoom", "1");
        return ParamEncoder.encode(hashMap);
    }

    @Override // com.app.user.account.SessionManager.SessionHttpMsg
    public int onRawResultContent(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            int optInt = jSONObject.optInt("status");
            if (optInt != 200) {
                // Non-200 statuses collapse to 2, except 4300001, which is returned unchanged so
                // the caller can tell it apart. For example, status 500 gives 2 and status 4300001
                // gives 4300001.
                return optInt != 4300001 ? 2 : 4300001;
            }
            // If the data object has no url key, optString yields an empty string, and that is
            // still reported as success.
            setResultObject(jSONObject.optJSONObject("data").optString("url"));
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
