/*
 * Tells the server the first-recharge dialog was confirmed, with a signed POST whose body encodes
 * an empty map, and turns the JSON reply into a result code. onRawResultContent returns 1 for a
 * 200 status and 2 for anything else.
 */
package sdk.live.money.request;

import java.util.Map;
import app.global.StringUtils;
import app.params.ParamEncoder;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

import app.callback.HttpCallback;
import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * Tells the server that the user confirmed (OK) the first-recharge result dialog (RechargeFirstResultDialog.dismiss). The callback hears 1 with the
 * reply's data.
 */
public class RechargeDialogConfirmRequest extends SessionHttpMsg {

    public RechargeDialogConfirmRequest(HttpCallback callback) {
        super(true);
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/finan/recharge/firstDialogConfirm");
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
            // Only status 200 counts as success. A reply of {"status":200} with no data object
            // still returns 1, and the whole reply becomes the result.
            if (jsonObject.optInt("status") == 200) {
                JSONObject data = jsonObject.optJSONObject("data");
                setResultObject(data != null ? data : jsonObject);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached on any other status, or when the text is not JSON (the exception is caught
        // above). No result object is set on this path.
        return 2;
    }
}
