/*
 * Sends a single video id to the SetSevenNullTqavUser endpoint as a GET parameter. The reply maps
 * to 1 when its status is 200 and to 2 otherwise. videoId is assigned before the signing and build
 * calls, and it is the only value the query map reads.
 */
package app.vcall.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetNullTqavUserRequest extends SessionManager.SessionHttpMsg {
    public String videoId;

    public SetNullTqavUserRequest(boolean needSession, String videoId, ResultCallback callback) {
        super(needSession);
        this.videoId = videoId;
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/tqav/SetSevenNullTqavUser");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> map = new HashMap();
        map.put("vid", videoId);
        return map;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String in) {
        // An empty reply, any other status and a JSON parse failure each return 2; no result
        // object is set on either path.
        if (TextUtils.isEmpty(in)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(in);
            int status = jsonObject.optInt("status");
            if (status == 200) {
                return 1;
            } else {
                return 2;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
