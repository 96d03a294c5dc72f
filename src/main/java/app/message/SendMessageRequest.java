/*
 * Builds a signed request that sends a message linked to a video to one user, and turns the
 * server's JSON reply into a success (1) or failure (2) code. The body carries the two ids as vid
 * and touid, and there are no query parameters.
 */
package app.message;

import android.text.TextUtils;

import app.params.ParamEncoder;

import app.api.ResultCallback;

import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 发送消息请求
 *
 */
public class SendMessageRequest extends SessionManager.SessionHttpMsg {
    public String videoId;
    public String toUserId;

    public SendMessageRequest(String videoId,String toUserId,ResultCallback callback) {
        super(true);
        this.videoId = videoId;
        this.toUserId = toUserId;
        setCallback(callback);
        addSignature();
    }

    @Override
    public String getPostTextParam() {
        // Only these two keys go into the POST body, encoded by ParamEncoder.
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("vid",videoId);
        params.put("touid",toUserId);
        return ParamEncoder.encode(params);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),"/message/sendMsg");
    }

    @Override
    public int onRawResultContent(String content) {
        // 后台返回的数据中以status字段为200时表示成功(1)，否则失败(2)
        if(TextUtils.isEmpty(content)){
            return 2;
        }
        try {
            JSONObject ret = new JSONObject(content);
            // optInt gives 0 when status is missing or not a number, so such replies count as
            // failure; malformed JSON is caught below and also returns 2.
            int status = ret.optInt("status");
            if(status == 200){
                return 1;
            }
            return 2;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
