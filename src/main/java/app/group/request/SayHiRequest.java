/*
 * Sends a greeting to the users in uids through /sns/sayHi and reports only whether the server
 * accepted it; no result object is set.
 */
package app.group.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.global.StringUtils;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SayHiRequest extends SessionHttpMsg {

    /**
     * Sent unchanged as the single "uids" field; the format of the list is left to the caller.
     */
    public String uids;

    public SayHiRequest(String uids, ResultCallback resultCallback) {
        super(false);

        this.uids = uids;
        setCallback(resultCallback);
        addSignature();
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/sns/sayHi");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap<>();
        params.put("uids", uids);

        return ParamEncoder.encode(params);
    }

    /**
     * Status 404 gives 4. Other non-200 statuses and empty or unparsable bodies give 2. Status 200
     * gives 1.
     */
    @Override
    public int onRawResultContent(String str) {
        if (TextUtils.isEmpty(str)) {
            return 2;
        }

        try {
            JSONObject json = new JSONObject(str);

            if (json.optInt("status") == 404) {
                return 4;
            }

            if (json.optInt("status") != 200) {
                return 2;
            }

            return 1;
        } catch (JSONException e) {
            e.printStackTrace();

            return 2;
        }
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}
