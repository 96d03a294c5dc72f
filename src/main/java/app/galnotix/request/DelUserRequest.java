/*
 * Sends a signed POST to galnoTix delUser that carries the given uid under the key vid. The reply
 * becomes an IntRange2 whose start holds the response status and whose end holds data.ret. A parse
 * failure is logged, and a result object is still set.
 */
package app.galnotix.request;

import android.text.TextUtils;

import app.params.ParamEncoder;

import app.live.userlist.IntRange2;
import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request that deletes the given user from galnoTix, sending it as vid.
 */
public class DelUserRequest extends SessionManager.SessionHttpMsg {
    public final String userId;

    public DelUserRequest(String uid, ResultCallback callback) {
        super(true);
        setCallback(callback);
        this.userId = uid;
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/galnoTix/delUser");
    }

    @Override
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        // The id is sent as "vid", the same key that AddUserRequest uses for the user it adds.
        hashMap.put("vid", this.userId);
        return ParamEncoder.encode(hashMap);
    }

    @Override
    public int onRawResultContent(String response) {
        // On an empty or malformed response this object is set unchanged, keeping whatever values
        // its constructor gives.
        IntRange2 result = new IntRange2();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                int status = json.optInt("status");
                json.optString("msg");
                // For {"status":200,"data":{"ret":1}}, start becomes 200 and end becomes 1;
                // without a data object, end keeps its initial value.
                result.start = status;
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    result.end = data.optInt("ret");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        setResultObject(result);
        // Returns 1 even for an empty or unparseable response, so success must be judged from the
        // IntRange2 fields.
        return 1;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}
