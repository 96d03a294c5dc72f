/*
 * Asks /family/getMainExpire about a family's main-expiry state for a given user, posting
 * family_id and tuid. A 200 reply becomes a MainExpireResult carrying the numeric iscan value and
 * a message.
 */
package app.group.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.global.StringUtils;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyMainExpireRequest extends SessionHttpMsg {

    public String familyId;
    public String tuid;

    public FamilyMainExpireRequest(String familyId, String tuid, ResultCallback callback) {
        super(false);
        this.familyId = familyId;
        this.tuid = tuid;

        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/family/getMainExpire");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap<>();
        params.put("family_id", familyId);
        params.put("tuid", tuid);
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String str) {
        if (TextUtils.isEmpty(str)) {
            return 2;
        }

        try {
            JSONObject response = new JSONObject(str);
            // Any status other than 200, including 404, gives code 2; this request has no separate
            // 404 code.
            if (response.optInt("status") != 200) {
                return 2;
            }

            JSONObject data = response.optJSONObject("data");

            data.optInt("hour", 48);
            // Defaults apply when keys are absent: iscan falls back to 1 and message to an empty
            // string. So a 200 reply whose data object has neither key still yields canScan 1.
            int iscan = data.optInt("iscan", 1);
            String message = data.optString("message", "");

            MainExpireResult result = new MainExpireResult();
            result.canScan = iscan;
            result.message = message;

            setResultObject(result);

            return 1;
        } catch (JSONException e) {
            e.printStackTrace();

            return 2;
        }
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    /**
     * Result handed to the callback; canScan holds the server's "iscan" number unchanged rather
     * than a boolean.
     */
    public static class MainExpireResult {
        public String message;
        public int canScan;
    }
}
