/*
 * Asks the server to make one user an admin of one legion. The constructor fixes both ids,
 * getBaseUrl and getPostTextParam give the path and the encoded body, and onRawResultContent turns
 * the reply into the result object and a code: 1 when the admin is granted and 2 for anything
 * else.
 */
package app.legion.api;


import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes a legion member (user id, sent as "touid") an admin of the legion, the counterpart of
 * LegionAdminDeleteRequest (/legion/v1/admin/del); the reply's data, or the server's message when
 * refused.
 */
public class LegionAdminAddRequest extends SessionHttpMsg {
    public final String legionId;
    public final String userId;

    public LegionAdminAddRequest(String legionId, String userId) {
        super(true);
        this.legionId = legionId;
        this.userId = userId;
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/legion/v1/admin/add");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("legion_id", legionId);
        // The member to promote goes out under touid, next to the legion under legion_id.
        map.put("touid", userId);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing status reads as 0 and so counts as a refusal. A reply that is not JSON
            // returns 2 without setting any result object.
            if (jsonObject.optInt("status") == 200) {
                JSONObject data = jsonObject.optJSONObject("data");
                setResultObject(data != null ? data : jsonObject);
                return 1;
            }
            setResultObject(jsonObject.optString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}
