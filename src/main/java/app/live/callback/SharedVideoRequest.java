/*
 * A session HTTP request to the "/live/sharedone" path that sends the user id and video id as GET
 * text parameters. Its raw reply is parsed as JSON and set as the result object.
 */
package app.live.callback;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.global.StringUtils;
import app.api.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedVideoRequest extends SessionManager.SessionHttpMsg {
    public String userId;
    public String videoId;

    public SharedVideoRequest(String userId, String videoId, ResultCallback callback) {
        super(false);
        this.userId = userId;
        this.videoId = videoId;
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/live/sharedone");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("videoid", videoId);
        return map;
    }

    @Override
    public int onRawResultContent(String str) {
        // 1 means the reply parsed as JSON; 2 means it was empty or not valid JSON, and the result
        // object is then null. For "{}" this returns 1 with an empty JSONObject; for "abc" it
        // returns 2 with null.
        int result = 2;
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                jsonObject = new JSONObject(str);
                result = 1;
            } catch (JSONException e) {
            }
        }

        setResultObject(jsonObject);
        return result;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }
}
