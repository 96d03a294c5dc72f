/*
 * Sends a GET request for a video's status with videoid as a query parameter, and reads the
 * reply's data field as an integer. On success it returns 1 with that Integer. Empty content, a
 * missing data field, or data that is not a decimal integer returns 2 with a null result object.
 */
package app.live.request2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.SessionManager;

public class VideoStatusRequest extends SessionManager.SessionHttpMsg {

    public String videoId;

    public VideoStatusRequest(String videoId, ResultCallback callback) {
        super(false);
        this.videoId = videoId;
        this.setCallback(callback);
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/live/getVideoStatus");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("videoid", this.videoId);
        return params;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String content) {
        Integer status = null;
        int result = 2;
        if (!TextUtils.isEmpty(content)) {
            try {
                // getString turns a numeric data value into text, so both 3 and "3" yield 3. A
                // non-numeric string throws NumberFormatException and leaves status null.
                status = Integer.valueOf(new JSONObject(content).getString("data"));
                result = 1;
            } catch (JSONException e) {
            } catch (NumberFormatException e2) {
            }
        }
        setResultObject(status);
        return result;
    }
}
