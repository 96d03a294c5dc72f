/*
 * Posts a guide type to /user/setNewGuideFlag and parses the reply. A reply with status 200
 * returns 1 when guideType is the "sendgift" string, keeping the whole JSON as the result. It also
 * returns 1 for "sendgiftdone", keeping data.gold, or 0 when gold is absent. Empty bodies, bad
 * JSON, other statuses and other types return 2.
 */
package guide.gift;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;
import com.torrovex.video.chat.guide.GuideManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewGuideFlagRequest extends SessionManager.SessionHttpMsg {

    public String guideType;

    public NewGuideFlagRequest(String guideType, ResultCallback callback) {
        super(true);
        this.guideType = guideType;
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        StringBuilder builder = new StringBuilder();
        return StringUtils.appendWithKey(builder, "/user/setNewGuideFlag");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // There are no query parameters; the type travels in the POST body.
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<>();
        map.put("type", guideType);
        // For example, guideType "sendgift" becomes the one-entry map type=sendgift, which
        // ParamEncoder then encodes.
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String str) {
        if (TextUtils.isEmpty(str)) {
            return 2;
        }
        try {
            JSONObject jsObj = new JSONObject(str);
            if (jsObj.optInt("status") == 200) {
                if (guideType == "sendgift") {
                    setResultObject(jsObj);
                    return 1;
                } else if (guideType == "sendgiftdone") {
                    // When data is missing, the method still returns 1 but sets no result object.
                    JSONObject jsonObj = jsObj.optJSONObject("data");
                    int result = GuideManager.NONE;
                    if (jsonObj != null) {
                        setResultObject(jsonObj.optInt("gold", 0));
                    }
                    return 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
