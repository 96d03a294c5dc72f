/*
 * Session-bound HTTP request for the social index endpoint. The caller's callback and a signature
 * are set at construction, and the raw response body is parsed into a JSON object that becomes the
 * result.
 */
package app.social;

import android.text.TextUtils;

import app.api.ResultCallback;

import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialIndexRequest extends SessionManager.SessionHttpMsg {
    public SocialIndexRequest(ResultCallback callback) {
        super(true);
        setCallback(callback);
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder url = new StringBuilder();
        return StringUtils.appendWithKey(url, "/Index/social");
    }

    // Result codes: 2 for an empty body, 1 otherwise.
    @Override
    public int onRawResultContent(String rawResult) {

        // A body that fails to parse as JSON is logged and still returns 1, with no result object
        // set.
        if (TextUtils.isEmpty(rawResult)) {
            return 2;
        }
        try{
            JSONObject root = new JSONObject(rawResult);
            setResultObject(root);
            return 1;

        }catch (JSONException e){
            e.printStackTrace();
        }
        return 1;
    }

    @Override
    public String getPostTextParam() {
        // This request supplies neither POST nor GET text parameters.
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

}
