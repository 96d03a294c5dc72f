/*
 * Builds the session-bound POST request that removes a user's manager role for a video. It maps
 * the JSON reply's status to a result code and sets no result object. The body carries userid and
 * videoid plus the common SDK parameters, and build() runs only after the fields and callback are
 * set.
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

public class DelManagerRequest extends SessionManager.SessionHttpMsg {

    public String userId;
    public String videoId;

    public DelManagerRequest(String userId, String videoId, ResultCallback callback) {
        super(false);
        this.userId = userId;
        this.videoId = videoId;
        setCallback(callback);
        build();
    }


    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/manager/delmanager");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", this.userId);
        params.put("videoid", this.videoId);
        // Added after the request's own keys, so a common parameter of the same name replaces
        // them.
        params.putAll(CommonsSDK.buildCommonParams());
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String json) {
        if (TextUtils.isEmpty(json)) {
            return 2;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.optInt("status");
            int ret;
            // 200 gives 1, 2005 gives 2 and 2006 gives 7. Any other status, including a missing
            // one that optInt reads as 0, gives 2.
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
                    ret = 2;
            }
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
