/*
 * Builds a session GET request to the badge "chose" endpoint that carries a user id and a badge
 * id, and reduces the reply to a status code. The constructor stores both ids and the callback
 * before build() runs. onRawResultContent returns 1 only when the JSON body has "status" 200, and
 * 2 otherwise.
 */
package app.badge.request;

import android.text.TextUtils;

import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;

public class BadgeChooseRequest extends SessionManager.SessionHttpMsg {

    public String badgeId;
    public String uid;

    public BadgeChooseRequest(String badgeId, String uid, ResultCallback callback) {
        super(false);
        this.badgeId = badgeId;
        this.uid = uid;
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(
                new StringBuilder(), "/Badge/chose");
    }

    @Override
    public String getPostTextParam() {
        // There is no POST body; both ids travel only in the query map below.
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {

        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("badgeid", badgeId);

        return map;
    }

    @Override
    public int onRawResultContent(String content) {
        // A null or empty reply counts as failure without any parsing.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            // optInt gives 0 when "status" is missing or not numeric, so such replies fall through
            // to 2.
            int status = jsonObject.optInt("status");
            if (status == 200) {
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
