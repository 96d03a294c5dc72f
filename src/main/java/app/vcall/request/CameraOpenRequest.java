/*
 * Builds a session HTTP request that reports whether the camera is open for a video id, and reads
 * back only whether the reply carried status 200. The constructor stores its arguments, then runs
 * addSignature, setCallback and build. The query parameters come from getGetTextParam, and no body
 * is posted.
 */
package app.vcall.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraOpenRequest extends SessionManager.SessionHttpMsg {

    public String videoId;
    public boolean cameraOpen;

    /**
     * Fields are assigned before the superclass setup calls, so they already hold the caller's
     * values when addSignature and build run.
     */
    public CameraOpenRequest(boolean needSession, String videoId, boolean cameraOpen, ResultCallback callback) {
        super(needSession);
        this.videoId = videoId;
        this.cameraOpen = cameraOpen;
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/groupLive/setCameraOpen");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> map = new HashMap();
        map.put("vid", videoId);
        // The boolean is sent as "1" or "0", and tuid is the current account's user id.
        map.put("open", cameraOpen ? "1" : "0");
        map.put("tuid", AccountManager2.INSTANCE.getUserId());
        return map;
    }

    @Override
    public int onRawResultContent(String in) {

        if (TextUtils.isEmpty(in)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(in);
            int status = jsonObject.optInt("status");
            if (status == 200) {
                return 1;
            } else {
                return 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

}
