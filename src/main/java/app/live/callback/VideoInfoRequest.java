package app.live.callback;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.user.callbacks.UiHelper;
import com.app.user.account.SessionManager;
import app.params.ParamEncoder;

/**
 * A POST request to /live/queryinfo for one video's info. It sends userid, videoid, an optional
 * programme_id and an isEnd flag. The request is batchable and has sensor reporting enabled, and
 * the reply is kept as a raw JSONObject.
 */
public class VideoInfoRequest extends SessionManager.SessionHttpMsg {
    public boolean isEnd = false;
    public String userId;
    public String videoId;
    public int programmeId;

    public VideoInfoRequest(String userId, String videoId, int programmeId, boolean isEnd, ResultCallback cb) {
        super(true);
        this.userId = userId;
        this.videoId = videoId;
        this.programmeId = programmeId;
        this.isEnd = isEnd;
        setCallback(cb);
        setCanBatch(true);
        setSenorsReport(true);
        build();
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("videoid", videoId);
        // programme_id is sent only when it is positive; a value of 0 or less leaves the key out.
        if(programmeId > 0) {
            UiHelper.appendAndPut(new StringBuilder(), programmeId, "", map, "programme_id");
        }
        // The flag is sent as "1" or "0".
        map.put("isEnd", isEnd ? "1" : "0");
        return ParamEncoder.encode(map);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/live/queryinfo");
    }

    /**
     * Returns 1 with the parsed JSONObject. An empty body or invalid JSON returns 2 and sets a
     * null result object, which is set in every case.
     */
    @Override
    public int onRawResultContent(String content) {
        JSONObject data = null;
        int retCode = 1;
        if(!TextUtils.isEmpty(content)) {
            try {
                data = new JSONObject(content);
            } catch(JSONException e) {
                retCode = 2;
            }
        } else {
            retCode = 2;
        }
        setResultObject(data);
        return retCode;
    }
}
