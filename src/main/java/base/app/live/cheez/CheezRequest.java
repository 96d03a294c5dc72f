/*
 * Sends a signed session POST with an empty parameter map to the cheez-open path and reports to
 * the callback given at construction. onRawResultContent maps a status-200 reply to 1 and any
 * other status or unparsable text to 2.
 */
package base.app.live.cheez;

import java.util.Map;
import app.global.StringUtils;
import app.params.ParamEncoder;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * Sent each time the cheez surprise dialog opens; the callback (when given) hears 1 with the
 * reply's data.
 */
public class CheezRequest extends SessionHttpMsg {

    public CheezRequest(ResultCallback callback) {
        super(true);
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/live/cheezOpen");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        return ParamEncoder.encode(new HashMap<String, String>());
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optInt("status") == 200) {
                JSONObject data = jsonObject.optJSONObject("data");
                // When the reply has no data object, the whole reply is passed on instead, so the
                // result is never null on code 1.
                setResultObject(data != null ? data : jsonObject);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
