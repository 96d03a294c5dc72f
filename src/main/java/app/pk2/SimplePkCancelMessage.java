/*
 * Sends a cancel request for a simple pk on one video and reports only success or failure. The
 * constructor always passes true to the superclass, stores the video id, and then signs, sets the
 * callback and builds. The POST body holds just vid. onRawResultContent returns 1 for status 200
 * and 2 for empty, unparsable or non-200 replies.
 */
package app.pk2;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SimplePkCancelMessage extends SessionManager.SessionHttpMsg {

    public String videoId;

    public SimplePkCancelMessage(String videoId, ResultCallback callback) {
        super(true);
        this.videoId = videoId;

        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/simplePk/cancel");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> infoMap = new HashMap<>();
        // vid is the only key this class adds; no user id is included, unlike the join request.
        infoMap.put("vid", videoId);
        return ParamEncoder.encode(infoMap);
    }

    @Override
    public int onRawResultContent(String rawContent) {
        if (TextUtils.isEmpty(rawContent)) {
            return 2;
        }
        try {
            JSONObject object = new JSONObject(rawContent);
            int status = object.optInt("status");
            // setResultObject is never called here, so success carries no payload.
            if (status != 200) {
                return 2;
            }
            object.optJSONObject("data");

        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

}
