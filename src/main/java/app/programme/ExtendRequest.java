/*
 * Signed session request to the programme extend endpoint, sent with no POST or GET parameters.
 * Any body that parses as a JSON object counts as success: the "data" entry is read but not used,
 * an empty ExtendResult is set, and 1 is returned. An empty body or malformed JSON returns 2.
 */
package app.programme;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.UrlHelper;

import com.app.user.account.SessionManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendRequest extends SessionManager.SessionHttpMsg {

    public ExtendRequest(ResultCallback callback) {
        super(true);
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return UrlHelper.buildUrl(new StringBuilder(), "/programme/extend");
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String strData) {
        if (TextUtils.isEmpty(strData)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(strData);
            jsonObject.optJSONObject("data");
            setResultObject(new ExtendResult());
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * Carries no fields; only its presence as the result marks success.
     */
    public static class ExtendResult {
    }
}
