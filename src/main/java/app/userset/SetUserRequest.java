/*
 * Builds a setUser request from a user id, a type and a vid, sent as query parameters with type
 * add or del and no POST body. onRawResultContent maps the raw reply to 1 or 2.
 */
package app.userset;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetUserRequest extends SessionManager.SessionHttpMsg {
    public String userId;
    public int type;
    public String vid;

    public SetUserRequest(String str, int i, String str2, ResultCallback resultCallback) {
        super(false);
        setCallback(resultCallback);
        this.userId = str;
        this.type = i;
        this.vid = str2;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/Enjoy/setUser");
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap hashMap = new HashMap();
        // Only type 1 sends add; every other value, including 0 or 2, sends del.
        hashMap.put("type", this.type == 1 ? "add" : "del");
        hashMap.put("userid", this.userId);
        hashMap.put("vid", this.vid);
        return hashMap;
    }

    /**
     * 1 matches the success code that the market ResultCallbacks check. An empty body, a status
     * other than 200, or unparsable JSON yields 2.
     */
    @Override
    public int onRawResultContent(String str) {
        if (TextUtils.isEmpty(str)) {
            return 2;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.optInt("status") != 200) {
                return 2;
            }
            jSONObject.optJSONObject("data").optInt("set_starts");
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
