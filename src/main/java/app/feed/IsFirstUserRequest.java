/*
 * Queries the isFirst endpoint through a signed POST with an empty form map, and wraps the reply's
 * is_first value in an IsFirstResult. It returns 1 only for status 200 with a data object present;
 * every other case returns 2.
 */
package app.feed;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IsFirstUserRequest extends SessionManager.SessionHttpMsg {
    public IsFirstUserRequest(ResultCallback callback) {
        super(false);

        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/feed-app/v1/user/isFirst");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        // An empty map still goes through the encoder, so the body is whatever the encoder
        // produces for no fields.
        return ParamEncoder.encode(params);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String s) {
        int status;
        // Null or empty text returns 2 before any parsing.
        if (TextUtils.isEmpty(s)) {
            return 2;
        }

        try {
            JSONObject js = new JSONObject(s);
            status = js.optInt("status");
            if (status != 200) {
                return 2;
            }
            JSONObject data = js.optJSONObject("data");
            // A 200 reply without a data object also falls through to return 2.
            if (data != null) {
                IsFirstResult result = new IsFirstResult();
                result.isFirst = data.optInt("is_first");
                setResultObject(result);
                return 1;
            }
        } catch (Exception e) {
            // Any exception is printed and falls through to return 2.
            e.printStackTrace();
        }
        return 2;
    }


    /**
     * isFirst holds the raw integer; a missing field reads as 0.
     */
    public static class IsFirstResult {
        public int isFirst;
    }
}
