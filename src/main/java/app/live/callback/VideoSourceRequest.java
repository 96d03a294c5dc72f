package app.live.callback;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.SessionManager;

/**
 * A GET request to /live/getVsource with a videoid parameter. It reads data.videosource into a
 * VideoSourceInfo.
 */
public class VideoSourceRequest extends SessionManager.SessionHttpMsg {
    public String videoId;

    public VideoSourceRequest(String videoId, ResultCallback cb) {
        super(true);
        this.videoId = videoId;
        setCallback(cb);
        build();
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> map = new HashMap<>();
        map.put("videoid", videoId);
        return map;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/live/getVsource");
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject rootObj = new JSONObject(content);
            // getJSONObject throws when "data" is missing or is not an object. That exception is
            // caught and ends in code 2.
            JSONObject object = rootObj.getJSONObject("data");
            VideoSourceInfo vs = null;
            if(object != null) {
                vs = new VideoSourceInfo();
                // optString returns a default rather than throwing, so a data object without
                // videosource still gives code 1.
                vs.videoSource = object.optString("videosource");
            }
            if(vs != null) {
                setResultObject(vs);
                return 1;
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * Holds the one value this request extracts, which is handed to the callback as the result
     * object.
     */
    public static class VideoSourceInfo {
        public String videoSource;
    }
}
