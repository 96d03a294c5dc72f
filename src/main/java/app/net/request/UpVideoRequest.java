/*
 * Submits a cover URL and a video URL to "/home/upvideoposter" as an encoded POST body. It reports
 * only success or failure and sets no result object. The constructor stores both URLs before
 * build().
 */
package app.net.request;

import android.text.TextUtils;

import app.api.ResultCallback;

import server.ServerUrl;

import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpVideoRequest extends SessionManager.SessionHttpMsg {

    public String coverUrl;
    public String videoUrl;

    public UpVideoRequest(String coverUrl, String videoUrl, ResultCallback callback) {
        super(true);
        this.coverUrl = coverUrl;
        this.videoUrl = videoUrl;
        setCallback(callback);
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return ServerUrl.build(new StringBuilder(), "/home/upvideoposter");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> regMap = new HashMap<>();
        // Both keys are put even when a URL is null, so the encoder always receives them.
        regMap.put("coverUrl", coverUrl);
        regMap.put("videoUrl", videoUrl);
        return ParamEncoder.encode(regMap);
    }

    @Override
    public int onRawResultContent(String rawContent) {
        // The raw reply is logged before any check, including when it is empty.
        LogHelper.d("UpUserVideoMessage", "onRawResultContent = " + rawContent);
        if (TextUtils.isEmpty(rawContent)) {
            return 2;
        }
        try {
            JSONObject json = new JSONObject(rawContent);
            int rt = json.optInt("status");
            // Only status 200 succeeds. Any other code, a missing status (optInt gives 0) or
            // unparsable text returns 2.
            if (rt == 200) {
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

}
