/*
 * Sends feedback to /feedback/send as a POST body encoded by ParamEncoder from a copy of the
 * caller's parameters. On a status-200 reply the raw reply text becomes the result object and 1 is
 * returned; otherwise the result is 2.
 */
package report2;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.global.StringUtils;
import app.api.ResultCallback;
import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackRequest extends SessionManager.SessionHttpMsg {

    public HashMap<String, String> params = new HashMap<>();
    public ResultCallback callback;
    public FeedbackRequest(HashMap<String, String> params, ResultCallback callback) {
        // Passes true to the base constructor and, unlike the other requests here, does not call
        // build() itself.
        super(true);
        this.callback = callback;
        // Entries are copied, so later changes to the caller's map do not alter this request; a
        // null map leaves the body map empty.
        if(params != null) {
            this.params.putAll(params);
        }
        setCallback(callback);
    }
    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/feedback/send");
    }

    @Override
    public String getPostTextParam() {
        return ParamEncoder.toPostText(params);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String result) {
        int resultCode = 2;
        if(TextUtils.isEmpty(result))
            return resultCode;
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            if(status == 200){
                setResultObject(result);
                return 1;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 2;
    }
}
