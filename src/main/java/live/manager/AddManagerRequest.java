/*
 * Builds the session-bound POST request that adds a user as manager, optionally as super manager,
 * for a video. It turns the JSON reply into a result code plus the reply's admin_limit. The
 * constructor stores the three values, attaches the callback and calls build() last, after every
 * field the overrides read is set. getPostTextParam then encodes those values together with the
 * common SDK parameters.
 */
package live.manager;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import app.params.ParamEncoder;

import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddManagerRequest extends SessionManager.SessionHttpMsg {

    public String userId;
    public String videoId;
    public boolean isSuper;

    public AddManagerRequest(String userId, String videoId, boolean isSuper, ResultCallback callback) {
        super(false);
        this.userId = userId;
        this.videoId = videoId;
        this.isSuper = isSuper;

        setCallback(callback);

        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/manager/addmanager");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", this.userId);
        params.put("videoid", this.videoId);
        params.put("isSuper", this.isSuper ? "1" : "0");
        // putAll runs after the request's own keys, so a common parameter with the same name
        // replaces them.
        params.putAll(CommonsSDK.buildCommonParams());
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String json) {
        // Empty or null reply text gives failure code 2, the same as text that is not a JSON
        // object.
        if (TextUtils.isEmpty(json)) {
            return 2;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.optInt("status");
            int ret;
            // Status 2005 maps to 2 and 2006 maps to 7; for example
            // {"status":2006,"admin_limit":5} returns 7 and stores 5.
            switch (status) {
                case 200:
                    ret = 1;
                    break;
                case 2005:
                    ret = 2;
                    break;
                case 2006:
                    ret = 7;
                    break;
                default:
                    ret = 1;
            }
            // admin_limit is stored whatever the status, and optInt reads it as 0 when absent.
            setResultObject(jsonObject.optInt("admin_limit"));
            return ret;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}
