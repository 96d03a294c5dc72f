/*
 * Older sign request for the "/sign/newsignexp" path, marked @Deprecated. It only checks whether
 * the reply's status is 200 and stores no result object. The caller chooses the boolean passed to
 * the superclass, and the constructor ends with build().
 */
package app.checkin.request;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.jsbridge.AppHelper;

import com.app.user.account.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class LegacySignRequest extends SessionManager.SessionHttpMsg {
    public LegacySignRequest(boolean state, ResultCallback callback) {
        super(state);
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/sign/newsignexp");
    }

    @Override
    public int onRawResultContent(String value) {
        // Starts out as failure (2) and becomes 1 only when the parsed status equals 200, so a
        // JSONException leaves it at 2.
        int status = 2;
        try {
            JSONObject json = new JSONObject(value);
            // The status is read as a string and then parsed. optString turns a numeric 200 into
            // "200", so both "status":200 and "status":"200" give 1.
            String res = json.optString("status");
            int resStatus = Integer.parseInt(res);
            if (resStatus == 200) {
                status = 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    public String getPostTextParam() {
        // Same debug "testime" body as the other sign requests: seconds since the epoch when
        // AppHelper.sDebugEnabled is set, otherwise null.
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
