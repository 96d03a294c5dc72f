/*
 * Session HTTP request that posts to "/live/setLiveCover" for one video id. On status 200 it hands
 * the whole JSON reply to the callback and returns 1; empty, unparsable or other-status replies
 * return 2 with no result set.
 */
package app.live.callback;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetLiveCoverRequest extends SessionManager.SessionHttpMsg {
    public String vid;

    /**
     * str is the video id that is sent as "vid".
     */
    public SetLiveCoverRequest(ResultCallback callback, String str) {
        super(false);
        vid = str;
        setCallback(callback);
        // The request is marked batchable before build() runs.
        setCanBatch(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/live/setLiveCover");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        // video_uid is the current account's user id, read when the body is built; type is always
        // "1".
        params.put("video_uid", AccountManager2.INSTANCE.getUserId());
        params.put("vid", vid);
        params.put("type", String.valueOf(1));
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        } else {
            try {
                JSONObject json = new JSONObject(content);
                if (json.optInt("status") == 200) {
                    setResultObject(json);
                    return 1;
                } else {
                    return 2;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return 2;
            }
        }
    }
}
