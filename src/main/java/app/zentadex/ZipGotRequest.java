/*
 * Session request to the "/ZentaDex/zipgot" path that sends the user id as the "tuid" text
 * parameter, with no post body. onRawResultContent stores the response's "data" object unparsed as
 * the result.
 */
package app.zentadex;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.global.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZipGotRequest extends SessionManager.SessionHttpMsg {

    public String userId;

    public ZipGotRequest(String userId, ResultCallback callback) {
        super(true);
        this.userId = userId;
        setCallback(null);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/ZentaDex/zipgot");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("tuid", userId);
        return map;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    /**
     * Returns 1 only when the body parses and holds a "data" object. An empty body, a missing or
     * non-object "data", or malformed JSON all give 2.
     */
    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject json = new JSONObject(content);
            json = json.optJSONObject("data");
            if (json != null) {
                setResultObject(json);
                return 1;
            }
        } catch (JSONException exp) {
            exp.printStackTrace();
        }
        return 2;
    }

}
