package app.legion.api;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies to join a legion by its id: the list and search rows (whose callback hears the answer)
 * and the legion's home page. The reply's data, or the server's message when refused, which the
 * rows show as a notice.
 */
public class LegionApplyRequest extends SessionHttpMsg {
    public final String legionId;

    public LegionApplyRequest(String legionId, ResultCallback callback) {
        super(true);
        this.legionId = legionId;
        addSignature();
        setCallback(callback);
    }

    public LegionApplyRequest(String legionId) {
        super(true);
        this.legionId = legionId;
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/legion/v1/member/apply");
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
