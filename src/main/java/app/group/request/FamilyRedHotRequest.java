/*
 * Posts a family id to the /familyTask/redhot path and turns the reply into a RedHotResult. The
 * constructor stores the id, signs the request and attaches the callback. getPostTextParam then
 * encodes the id as the form body. onRawResultContent returns 1 with a stored result when the
 * status is 200, and 2 otherwise.
 */
package app.group.request;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

public class FamilyRedHotRequest extends SessionManager.SessionHttpMsg {

    public String familyId;

    public FamilyRedHotRequest(String familyId, ResultCallback callback) {
        super(false);
        this.familyId = familyId;

        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(
                new StringBuilder(),
                "/familyTask/redhot");
    }

    @Override
    public int onRawResultContent(String s) {

        // An empty or null body returns 2 before any parsing.
        if (TextUtils.isEmpty(s)) {
            return 2;
        }

        int code = 2;

        try {
            JSONObject json = new JSONObject(s);
            if (json.optInt("status") == 200) {
                int redHot = json.optJSONObject("data").optInt("redhot");
                RedHotResult result = new RedHotResult();
                // Only a redhot value of exactly 1 gives true. A value of 0 or 2, or a missing key
                // (which optInt reads as 0), gives false.
                result.redHot = redHot == 1;
                setResultObject(result);
                code = 1;
            } else {
                code = 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return code;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<>();
        map.put("family_id", familyId);

        return ParamEncoder.encode(map);
    }

    public static class RedHotResult {
        public boolean redHot;
    }
}
