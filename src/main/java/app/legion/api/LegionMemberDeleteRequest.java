/*
 * Posts a legion id and a member's user id to the legion member delete endpoint. The ids are
 * stored at construction and sent as legion_id and touid. The reply parsing is identical to the
 * admin delete request: status 200 plus a data object stores that object and returns 1, while
 * everything else, malformed JSON included, returns 2.
 */
package app.legion.api;

import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LegionMemberDeleteRequest extends SessionHttpMsg {
    public final String legionId;
    /**
     * Sent as touid; identifies the member being removed from the legion.
     */
    public final String userId;

    public LegionMemberDeleteRequest(String legionId,String userId) {
        super(true);
        this.legionId = legionId;
        this.userId = userId;
        this.addSignature();
    }



    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/legion/v1/member/delete");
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
            // Any status other than 200, including an absent one, returns 2 without storing a
            // result.
            if (status != 200) {
                return 2;
            }
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            // The raw data object is handed to the caller unparsed.
            if(jsonObject1!=null){
                setResultObject(jsonObject1);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when data is missing or the reply is not valid JSON.
        return 2;
    }

    @Override
    public Map<String,String> getGetTextParam() {

        return null;
    }
}
