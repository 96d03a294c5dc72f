/*
 * Asks the "/NewSign/status" path for the current check-in state and parses the "data" object of
 * the reply into a CheckInInfo, which is stored through setResultObject. onRawResultContent
 * returns 1 only after a non-null CheckInInfo has been stored. It returns 2 for empty input,
 * malformed JSON, a status other than 200, a missing "data" object or a null parse.
 */
package app.checkin.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.jsbridge.AppHelper;

import com.app.user.account.SessionManager;

import checkin.cms.CheckInInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInStatusRequest extends SessionManager.SessionHttpMsg {

    public CheckInStatusRequest(ResultCallback callback) {
        super(true);
        setCallback(callback);
        addSignature();
        setCanBatch(true);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/NewSign/status");
    }

    @Override
    public int onRawResultContent(String value) {
        // Null and empty strings both count as failure here, so no JSONException is raised for
        // them.
        if (TextUtils.isEmpty(value)) return 2;
        try {
            JSONObject json = new JSONObject(value);
            int status = json.optInt("status");
            // A status that is missing or not a number reads as 0 through optInt and is treated
            // like any other status that is not 200.
            if (status == 200) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    CheckInInfo info = CheckInInfo.parse(data);
                    if (info != null) {
                        setResultObject(info);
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
        // The debug-only body carries the time in seconds, found by integer division of the
        // millisecond clock. With the flag off, null is returned.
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
