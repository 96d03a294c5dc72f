/*
 * Asks the server to delete a poster video by posting the poster's big cover url and its video
 * url. The raw reply is logged. The method returns 1 when the status is 200, and 2 for an empty
 * body, another status or invalid JSON. No result object is set, so callers learn only success or
 * failure.
 */
package app.net.request;

import android.text.TextUtils;

import com.app.user.account.AccountInfo;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import server.ServerUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteVideoPosterRequest extends SessionManager.SessionHttpMsg {

    public AccountInfo.PosterItem poster;

    public DeleteVideoPosterRequest(AccountInfo.PosterItem poster, ResultCallback resultCallback) {
        super(true);
        this.poster = poster;
        this.setCallback(resultCallback);
        // No setCanBatch call is made, so batching stays at the base class default.
        build();
    }

    @Override
    public int onRawResultContent(String result) {
        LogHelper.d("DeleteUserVideoMessage", "onRawResultContent = " + result);
        if(TextUtils.isEmpty(result)) {
            return 2;
        }
        try {
            JSONObject object = new JSONObject(result);
            int status = object.optInt("status");
            if (status == 200) {
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    @Override
    public String getBaseUrl() {
        String url = "/home/delvideoposter";
        return ServerUrl.build(new StringBuilder(), url);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap<>();
        // poster must be non-null by the time the body is built, because both urls are read from
        // it.
        params.put("coverUrl", poster.bigPoster);
        params.put("videoUrl", poster.videoUrl);
        return ParamEncoder.encode(params);
    }
}
