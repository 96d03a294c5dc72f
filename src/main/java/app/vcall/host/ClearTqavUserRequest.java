/*
 * Asks the server, through "/tqav/SetNullTqavUser", to clear the tqav user for the video id vid.
 * The constructor attaches the callback and calls build, so the request is assembled as soon as it
 * is created. A non-empty reply that parses as JSON yields an empty ClearTqavUserResult and
 * returns 1; empty or unparsable text returns 2.
 */
package app.vcall.host;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.global.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;

public class ClearTqavUserRequest extends SessionManager.SessionHttpMsg {
    public String vid;

    public ClearTqavUserRequest(boolean isSigned, String vid, ResultCallback callback) {
        super(isSigned);
        this.vid = vid;
        setCallback(callback);
        build();
    }
    @Override
    public String getBaseUrl() {
            return StringUtils.appendWithKey(new StringBuilder(), "/tqav/SetNullTqavUser");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> reqparams = new HashMap<>();
        // vid is the only query parameter and is passed as given.
        reqparams.put("vid", vid);
        return reqparams;
    }

    @Override
    public int onRawResultContent(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return 2;

        } else {
            try {
                ClearTqavUserResult result = new ClearTqavUserResult();
                JSONObject json = new JSONObject(raw);
                setResultObject(result);

            } catch (JSONException e) {
                e.printStackTrace();
                return 2;

            }
        }
        return 1;
    }
    @Override
    public String getPostTextParam() {
        return null;
    }

    /**
     * Carries no data; receiving it only tells the callback that the reply parsed as JSON.
     */
    public static class ClearTqavUserResult {
    }
}
