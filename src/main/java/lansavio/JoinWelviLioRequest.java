/*
 * Sends a session HTTP request to /welviLio/join for an anchor, with an optional vid. It parses
 * the reply's data object into a JoinWelviLioResult carrying state and leftCoin. The constructor
 * stores the anchor ID, vid and callback before build(), so the query is built from them.
 */
package lansavio;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.pay.CommonUtils2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinWelviLioRequest extends SessionManager.SessionHttpMsg {
    public String anchorId;
    public String vid;

    public JoinWelviLioRequest(String anchorID, String vid, ResultCallback resultCallback) {
        super(true);
        this.anchorId = anchorID;
        this.vid = vid;
        this.setCallback(resultCallback);
        build();
    }

    @Override
    public int onRawResultContent(String response) {
        // Gives result code 2 for an empty body or unparsable JSON, and 1 once the result object
        // is set.
        if (TextUtils.isEmpty(response)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject data = jsonObject.optJSONObject("data");
            JoinWelviLioResult result = new JoinWelviLioResult();
            result.state = data.optInt("state");
            // leftCoin and state default to 0 when their fields are missing, as optInt does.
            result.leftCoin = data.optInt("leftCoin");
            data.optLong("expirationDate");
            setResultObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/welviLio/join");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> map = new HashMap();
        map.put("anchorID", this.anchorId);
        // vid is left out of the query when null or empty, so only anchorID is sent.
        if(!TextUtils.isEmpty(vid)){
            map.put("vid", vid);
        }
        return map;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    public static class JoinWelviLioResult  {
        public int state;
        public int leftCoin;

        @Override
        public String toString() {
            StringBuilder sb = CommonUtils2.newBuilderWith("JoinWelviLioMessage.Result(state=").append(this.state).append(", leftCoin=");
            sb.append(this.leftCoin);
            sb.append(", expirationDate=");
            sb.append(")");
            return sb.toString();
        }
    }
}
