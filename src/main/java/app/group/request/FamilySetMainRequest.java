/*
 * Posts a family id and a target user id to /family/setmain and maps the reply's status to a
 * result code the caller branches on. Only status 1241 stores a result object. Malformed JSON or
 * an empty body gives 2.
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

/**
 * 家族转让
 */
public class FamilySetMainRequest extends SessionManager.SessionHttpMsg {

    public String familyId, targetUid;

    public FamilySetMainRequest(String familyId, String targetUid, ResultCallback callback) {
        super(false);
        this.familyId = familyId;
        this.targetUid = targetUid;

        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(
                new StringBuilder(),
                "/family/setmain");
    }

    @Override
    public int onRawResultContent(String s) {

        if (TextUtils.isEmpty(s)) {
            return 2;
        }

        int code = 2;

        try {
            JSONObject json = new JSONObject(s);
            int status = json.optInt("status");
            // Checks run in order: 404 gives 4, 1241 gives 8, 200 gives 1, and any other status
            // gives 2. A missing status is read as 0, so it also gives 2.
            if (status == 404) {
                code = 4;
            } else if (status == 1241) {
                // Stores data.hour as an Integer, or 48 when the key is missing or not numeric.
                // For example, {"status":1241,"data":{}} yields result 48 and code 8.
                int second = json.optJSONObject("data").optInt("hour", 48);
                setResultObject(second);
                code = 8;
            } else if (status != 200) {
                code = 2;
            } else {
                code = 1;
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
        map.put("tuid", targetUid);

        return ParamEncoder.encode(map);
    }
}
