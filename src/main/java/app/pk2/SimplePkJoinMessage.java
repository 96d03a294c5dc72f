/*
 * Sends a join request for a simple pk and returns the server's waiting value. The constructor
 * stores the video, room and stream ids, then signs, sets the callback and builds.
 * getPostTextParam sends these with the current account's user id. onRawResultContent reads
 * data.waiting into a SimplePkJoinResult and passes it to setResultObject before returning 1.
 */
package app.pk2;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import app.params.ParamEncoder;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SimplePkJoinMessage extends SessionManager.SessionHttpMsg {
    /**
     * Result holder passed to setResultObject; waiting holds the server's integer unchanged.
     */
    public static class SimplePkJoinResult {
        public int waiting;
    }

    public String videoId;
    public String roomId;
    public String streamId;

    public SimplePkJoinMessage(boolean isVisitMode, String videoId, String roomId, String streamId, ResultCallback callback) {
        super(isVisitMode);
        this.videoId = videoId;
        this.roomId = roomId;
        this.streamId = streamId;

        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/simplePk/join");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("vid", videoId);
        infoMap.put("roomid", roomId);
        infoMap.put("streamid", streamId);
        // The user id is read from the account singleton when the body is built and is turned into
        // text by concatenation with "".
        infoMap.put("vuid", AccountManager2.INSTANCE.getUserId() + "");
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
            if (status != 200) {
                return 2;
            }
            JSONObject dataObj = object.optJSONObject("data");
            SimplePkJoinResult result = new SimplePkJoinResult();
            // A missing waiting key yields 0 through the explicit default, and the result is still
            // set with success returned.
            result.waiting = dataObj.optInt("waiting", 0);
            setResultObject(result);

        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

}
