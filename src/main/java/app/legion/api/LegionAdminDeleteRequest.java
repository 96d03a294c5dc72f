/*
 * Posts a legion id and a target user id to the legion admin delete endpoint. The constructor
 * stores both ids and adds the signature, and getPostTextParam sends them as legion_id and touid.
 * onRawResultContent returns 1 and stores the reply's data object as the result when the status is
 * 200 and data is present; any other reply returns 2.
 */
package app.legion.api;

import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LegionAdminDeleteRequest extends SessionHttpMsg {
    public final String legionId;
    /**
     * Sent as touid, the user the removal applies to.
     */
    public final String userId;

    public LegionAdminDeleteRequest(String legionId, String userId) {
        super(true);
        this.legionId = legionId;
        this.userId = userId;
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/legion/v1/admin/del");
    }



    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap();
        map.put("legion_id", legionId);
        map.put("touid", userId);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            // A non-200 status returns 2 immediately, so no result object is stored for it.
            if (status != 200) {
                return 2;
            }
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            // A 200 reply without a data object still ends at return 2.
            if(jsonObject1!=null){
                setResultObject(jsonObject1);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also the outcome for unparseable JSON, after the stack trace is printed.
        return 2;
    }

    @Override
    public Map<String,String> getGetTextParam() {

        return null;
    }
}
