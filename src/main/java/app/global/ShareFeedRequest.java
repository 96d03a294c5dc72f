/*
 * Sends a feed share made of a message, a picture and extra text to the server path
 * "/legion/v1/share/feed" as a session request. The constructor stores the three fields before
 * calling addSignature and setCallback. getPostTextParam encodes the fields as the POST body,
 * getGetTextParam supplies no query parameters, and onRawResultContent maps the reply to a result
 * code.
 */
package app.global;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareFeedRequest extends SessionManager.SessionHttpMsg {

    public String msg;
    public String pic;
    public String extra;

    public ShareFeedRequest(String msg, String pic, String extra, ResultCallback resultCallback) {
        super(true);
        this.msg = msg;
        this.pic = pic;
        this.extra = extra;
        addSignature();
        setCallback(resultCallback);
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("msg", msg);
        param.put("pic", pic);
        param.put("extra", extra);

        return ParamEncoder.encodeParams(param);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/legion/v1/share/feed");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String responseString) {
        // Returns 1 only when the reply is JSON whose "status" is 200; an empty body, unparsable
        // JSON, or any other status, including a missing one that optInt reads as 0, gives 2.
        if (TextUtils.isEmpty(responseString)) {
            return 2;
        }
        JSONObject result = null;
        try {
            result = new JSONObject(responseString);
            int status = result.optInt("status");
            if(status == 200){
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

}
