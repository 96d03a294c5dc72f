/*
 * Sends a signed session request to /live/shareAnchorCancel with no query or POST parameters, and
 * reports 1 when the reply status is 200 and 2 otherwise.
 */
package app.live.offon;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.global.StringUtils;

import app.api.ResultCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareAnchorCancelRequest extends SessionManager.SessionHttpMsg {
    public ShareAnchorCancelRequest(ResultCallback resultCallback) {
        super(true);
        this.setCallback(resultCallback);
        this.addSignature();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder builder = new StringBuilder();
        return StringUtils.appendWithKey(builder, "/live/shareAnchorCancel");
    }

    @Override
    public int onRawResultContent(String content) {
        int result = 2;
        // Empty content, a non-200 status and malformed JSON all give 2; only status 200 sets 1.
        if(TextUtils.isEmpty(content)) {
            return result;
        }

        try {
            if(new JSONObject(content).optInt("status") == 200) {
                result = 1;
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
            return result;
        }

        return result;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }
}
