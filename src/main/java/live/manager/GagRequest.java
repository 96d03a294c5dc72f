/*
 * Builds the session-bound POST request that applies a gag operation, chosen by opType, to a user
 * in a video, and reduces the reply to success or failure. The fields and callback are set before
 * build() is called, and getPostTextParam encodes them with the common SDK parameters.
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

public class GagRequest extends SessionManager.SessionHttpMsg {

    public String userId;
    public String videoId;
    public int opType;

    public GagRequest(String userId, String videoId, int opType, ResultCallback callback) {
        super(false);
        this.userId = userId;
        this.videoId = videoId;
        this.opType = opType;
        setCallback(callback);
        build();
    }


    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/manager/gag");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", this.userId);
        // The video id goes under the key vid here, unlike videoid in the manager add and remove
        // requests.
        params.put("vid", this.videoId);
        params.put("optype", String.valueOf(this.opType));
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
            // Only status 200 gives 1; any other status, an empty reply or unparsable text gives
            // 2.
            return 200 == status ? 1 : 2;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}
