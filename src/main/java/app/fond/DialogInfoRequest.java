/*
 * Posts an empty, encoded parameter map to the dialog info endpoint and wraps the "type" and
 * "dataStr" fields of the reply's "data" object in a DialogInfo result. It returns 1 on success
 * and 2 for an empty or unparsable reply.
 */
package app.fond;

import android.text.TextUtils;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import app.global.StringUtils;
import app.api.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogInfoRequest extends SessionManager.SessionHttpMsg {

    /**
     * Result holder: type defaults to 0 and dataStr to an empty string when the reply omits them,
     * as optInt and optString do.
     */
    public static class DialogInfo {
        public String dataStr;

        public int type;
    }

    public DialogInfoRequest(ResultCallback resultCallback, String type) {
        super(false);
        setCallback(resultCallback);
        setCanBatch(true);
        setRetry(1);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/dialog/getDialogInfo");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> paramMap = new HashMap<>();
        return ParamEncoder.encode(paramMap);
    }

    @Override
    public int onRawResultContent(String json) {
        if (TextUtils.isEmpty(json)) {
            return 2;
        }
        try {
            JSONObject object = new JSONObject(json);
            JSONObject info = object.optJSONObject("data");
            DialogInfo model = new DialogInfo();
            model.type = info.optInt("type");
            model.dataStr = info.optString("dataStr");
            setResultObject(model);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // Parameters travel only in the POST body.
        return null;
    }
}
