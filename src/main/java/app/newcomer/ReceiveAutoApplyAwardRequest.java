/*
 * Calls the friends-recall receiveAutoApplyAward endpoint with an empty POST body. Any reply whose
 * status is 200 counts as success (1), and everything else, including an empty or unparsable body,
 * counts as failure (2). No result object is set, so the callback learns only the code.
 */
package app.newcomer;

import android.text.TextUtils;

import app.params.ParamEncoder;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveAutoApplyAwardRequest extends SessionManager.SessionHttpMsg {
    public ReceiveAutoApplyAwardRequest(ResultCallback resultCallback) {
        super(false);
        setCallback(resultCallback);
        setCanBatch(true);
        // build runs last, after the callback and batching are configured.
        build();
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject json = new JSONObject(content);
            if (json.optInt("status") == 200) {
                // Only the top-level status is checked; the body is not read any further.
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<>();
        // The empty map still goes through ParamEncoder so the request keeps the same encoded form
        // as the others.
        return ParamEncoder.encode(map);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/Activitys/friendsRecall/receiveAutoApplyAward");
    }
}
