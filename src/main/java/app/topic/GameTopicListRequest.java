/*
 * Builds a batchable session HTTP request for the game topic list, with no GET or POST parameters,
 * and stores the response parsed as a JSONObject for the callback.
 */
package app.topic;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GameTopicListRequest extends SessionManager.SessionHttpMsg {

    public GameTopicListRequest(ResultCallback callback) {
        super(true);
        setCallback(callback);

        setCanBatch(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/Topic/getGameTopicList");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String content) {
        // Empty or null content returns 2 before any parsing; a JSON parse failure is only logged,
        // so the method still returns 1 with no result object set.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }

        try {
            JSONObject object = new JSONObject(content);
            setResultObject(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 1;
    }
}
