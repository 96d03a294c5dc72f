/*
 * Session HTTP request that posts a user id to the live-status endpoint and turns the reply into a
 * VideoDataInfo result. The constructor stores the id and mode, sets the callback and batching,
 * and then calls build(). onRawResultContent returns 1 when the reply's status is 200, attaching a
 * result object only if a data object is present. It returns 2 for other numeric statuses or
 * malformed JSON.
 */
package app.live.status;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.live.activity.VideoDataInfo;
import com.app.user.account.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveStatusRequest extends SessionManager.SessionHttpMsg {
    public String userId;
    public int mode;

    public LiveStatusRequest(String userId, int mode, ResultCallback cb) {
        super(true);
        this.userId = userId;
        this.mode = mode;
        setCallback(cb);
        setCanBatch(true);
        build();
    }

    @Override
    public String getBaseUrl(){
        return StringUtils.appendWithKey(new StringBuilder(), "/user/livestatus");
    }

    @Override
    public String getPostTextParam(){
        StringBuilder sb = new StringBuilder();
        try {
            // The id is URL-encoded as UTF-8. If the encoding exception is raised, the POST body
            // becomes the empty string.
            sb.append("userid=" + URLEncoder.encode(userId, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
        return sb.toString().trim();
    }

    @Override
    public int onRawResultContent(String result){
        try{
            JSONObject jo = new JSONObject(result);
            if (Integer.parseInt(jo.optString("status")) == 200) {
                JSONObject data = jo.optJSONObject("data");
                if (data != null) {
                    // The host item is built only when data exists; status 200 with no data still
                    // returns 1, without any result object.
                    VideoDataInfo hostItem = new VideoDataInfo("");
                    hostItem.proxy.access_vid(data.optString("vid"), 2);
                    // in mode 1 the host's video id and type override the plain one
                    if (mode == 1 && !TextUtils.isEmpty(data.optString("hostvid"))) {
                        hostItem.proxy.access_vid(data.optString("hostvid"), 2);
                        hostItem.proxy.access_vtype(8, 2);
                    }
                    hostItem.refresh();
                    setResultObject(hostItem);
                }
                return 1;
            }
            return 2;
        }catch(JSONException e){
            e.printStackTrace();
            return 2;
        }
    }

    @Override
    public Map<String,String> getGetTextParam(){
        // No query parameters are sent; the user id travels only in the POST body.
        return null;
    }
}
