/*
 * A GET request to /excita/index with userid and videoid query parameters. Its reply is kept as a
 * raw JSONObject.
 */
package app.live.callback;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.SessionManager;

public class ExcitaIndexRequest extends SessionManager.SessionHttpMsg {
    public String userId;
    public String videoId;

    public ExcitaIndexRequest(String userId, String videoId, ResultCallback cb) {
        super(false);
        this.userId = userId;
        this.videoId = videoId;
        // The cb argument is not passed on; the callback is set to null.
        setCallback(null);

        build();
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", userId);
        map.put("videoid", videoId);
        return map;
    }

    @Override
    public String getBaseUrl() {
        // The path is joined onto the base address by StringUtils.buildUrl.
        return StringUtils.buildUrl(new StringBuilder(), "/excita/index");
    }

    @Override
    public int onRawResultContent(String content) {
        // Returns 1 with the parsed JSONObject. An empty body or invalid JSON returns 2 and sets a
        // null result object, which is set in every case.
        JSONObject data = null;
        int retCode = 1;
        if (!TextUtils.isEmpty(content)) {
            try {
                data = new JSONObject(content);
            } catch (JSONException e) {
                retCode = 2;
            }
        } else {
            retCode = 2;
        }
        setResultObject(data);
        return retCode;
    }
}
