/*
 * Session-signed POST request that asks the monopoly endpoint for an activity's show-map status,
 * sending the activity id as aid in the body. The reply is reduced to a code: 1 for top-level
 * status 200 with a data object whose status is 1 or absent, otherwise 2.
 */
package app.monopoly.net;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowMapStatusRequest extends SessionManager.SessionHttpMsg {

    public String activityId;

    public ShowMapStatusRequest(String activityId, ResultCallback callback) {
        super(true);
        this.activityId = activityId;
        setCallback(callback);
        addSignature();
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/Monopoly/getShowMapStatus");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("aid", activityId);
        return ParamEncoder.encodeParams(paramsMap);
    }

    @Override
    public int onRawResultContent(String content) {
        // An empty body gives 2, and JSON that fails to parse is logged and also gives 2.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            int status = jsonObject.optInt("status");
            JSONObject data = jsonObject.optJSONObject("data");
            // For example, {"status":200,"data":{}} gives 1, {"status":200,"data":{"status":0}}
            // gives 2, and a reply without data gives 2.
            if (status == 200 && data != null && data.optInt("status", 1) == 1) {
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // No query parameters; aid travels only in the POST body.
        return null;
    }
}
