/*
 * Dissolves one legion by its id. The post body holds only legion_id, and the reply decides the
 * code: 1 when the status is 200, 2 otherwise.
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
 * Dissolves the legion with the given id; the reply's data, or the server's message when refused.
 */
public class LegionDeleteRequest extends SessionHttpMsg {
    public final String legionId;

    public LegionDeleteRequest(String legionId) {
        super(true);
        this.legionId = legionId;
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/legion/v1/legion/delete");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("legion_id", legionId);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optInt("status") == 200) {
                JSONObject data = jsonObject.optJSONObject("data");
                // On success the result is the data object when present, else the whole reply, so
                // a caller always gets a JSONObject with code 1.
                setResultObject(data != null ? data : jsonObject);
                return 1;
            }
            // On a refusal the result is the server's msg string, empty if the reply has none.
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
