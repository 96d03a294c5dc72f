/*
 * Sends a signed check-in request to the "/NewSign/signin" path and turns the JSON reply into a
 * CheckInResult. The constructor sets up the request, getBaseUrl and the two parameter methods
 * supply what is sent, and onRawResultContent reads the reply, storing the parsed object through
 * setResultObject. It returns 1 only when that object was set and 2 in every other case.
 */
package app.checkin.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.jsbridge.AppHelper;

import com.app.user.account.SessionManager;
import com.app.user.checkin.presenter.info.CheckInResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInSignRequest extends SessionManager.SessionHttpMsg {

    public CheckInSignRequest(ResultCallback callback) {
        super(true);
        setCallback(callback);
        addSignature();
        setCanBatch(true);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/NewSign/signin");
    }

    @Override
    public int onRawResultContent(String value) {
        // Null or empty replies are rejected with 2 before any JSON parsing is tried.
        if (TextUtils.isEmpty(value)) return 2;
        try {
            JSONObject json = new JSONObject(value);
            int status = json.optInt("status");
            // optInt gives 0 when "status" is missing or not numeric, so such replies fall through
            // to 2. A missing or non-object "data", or a null from CheckInResult.fromJson, also
            // ends in 2.
            if (status == 200) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    CheckInResult result = CheckInResult.fromJson(data);
                    if (result != null) {
                        setResultObject(result);
                        return 1;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    @Override
    public String getPostTextParam() {
        // When AppHelper.sDebugEnabled is set, the body is "testime=" plus the current time in
        // whole seconds; for example, 12345678 ms becomes "testime=12345". Otherwise it is null.
        if (AppHelper.sDebugEnabled) {
            StringBuilder sb = new StringBuilder();
            try {
                sb.append("testime=" + URLEncoder.encode(System.currentTimeMillis() / 1000 + "", "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
            return sb.toString().trim();
        }
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}
