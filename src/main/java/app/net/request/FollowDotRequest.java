/*
 * Requests the follow-dot state with no parameters and reads isLoyalUser from the reply's data
 * object into a FollowDotResult. An empty body, a missing data object or unparseable content
 * returns 2. Otherwise it returns 1 with the result.
 */
package app.net.request;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import server.ServerUrl;

import java.util.Map;

import org.json.JSONObject;

public class FollowDotRequest extends SessionManager.SessionHttpMsg {

    public FollowDotRequest(ResultCallback callback) {
        super(false);
        setCallback(callback);
        build();
    }

    @Override
    public int onRawResultContent(String rawContent) {
        if(TextUtils.isEmpty(rawContent)) {
            return 2;
        }
        try {
            FollowDotResult result = new FollowDotResult();
            JSONObject jsonObject = new JSONObject(rawContent);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject == null) {
                return 2;
            }
            dataObject.optInt("status");
            // optInt gives 0 when isLoyalUser is absent, so a missing key reads as 0.
            result.loyalUser = dataObject.optInt("isLoyalUser");
            setResultObject(result);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 2;
    }

    @Override
    public String getBaseUrl() {
        String url = "/live/followdot";
        return ServerUrl.build(new StringBuilder(), url);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    public static class FollowDotResult {
        public int loyalUser;
    }
}
