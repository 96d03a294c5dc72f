package app.live.callback;

import android.text.TextUtils;

import com.app.live.activity.PrivateLivePrivilegeResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.SessionManager;

/**
 * A GET request to /Enjoy/getPrivate with no parameters. It turns the reply's data object into a
 * PrivateLivePrivilegeResult.
 */
public class PrivateLivePrivilegeRequest extends SessionManager.SessionHttpMsg {
    public PrivateLivePrivilegeRequest(ResultCallback cb) {
        super(false);
        setCallback(cb);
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
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/Enjoy/getPrivate");
    }

    @Override
    public int onRawResultContent(String content) {
        // Result codes: 2 for an empty body, 4 for status 404, 2 for any other status that is not
        // 200, 2 for a JSONException, and 1 with the parsed result on success.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }

        try {
            JSONObject jsonObj = new JSONObject(content);
            int resultCode = jsonObj.optInt("status");
            if (resultCode == 404) {
                return 4;
            }
            if (resultCode != 200) {
                return 2;
            }

            // optJSONObject does not throw when data is absent. What it returns is handed to
            // fromJson as is.
            JSONObject info = jsonObj.optJSONObject("data");
            PrivateLivePrivilegeResult result = PrivateLivePrivilegeResult.fromJson(info);
            setResultObject(result);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
