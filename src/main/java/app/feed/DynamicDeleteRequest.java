/*
 * Deletes a feed post through a signed POST that carries only its feed id. The JSON reply is
 * reduced to 1 for status 200 and to 2 for anything else or for unparseable text. No result object
 * is set, so the callback sees only that code.
 */
package app.feed;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDeleteRequest extends SessionManager.SessionHttpMsg {
    public String feedId;
    public DynamicDeleteRequest(String id,
                                ResultCallback callback) {
        super(false);
        // The id is set before build() because getPostTextParam reads it from this field.
        feedId = id;
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/feed-app/v1/feed/delete");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("feed_id", feedId);
        return ParamEncoder.encode(params);
    }


    @Override
    public int onRawResultContent(String content) {
        int status;
        try {
            JSONObject js = new JSONObject(content);
            // A missing status reads as 0 and fails like any other non-200 value.
            status = js.optInt("status");
            if (status != 200) {
                return 2;
            }
        } catch (JSONException e) {
            LogHelper.d("DynamicDeleteMessage", "JSONException=" + e + "==content=" + content);
            return 2;
        }
        return 1;
    }
}
