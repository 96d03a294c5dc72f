/*
 * Sends a session HTTP request to the /welviLio/exit path with groupID as a query parameter. It
 * parses the reply into an ExitWelviLioResult holding the state integer from the data object. The
 * constructor stores the group ID and registers the callback before build(), so both are in place
 * when the request is built.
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

public class ExitWelviLioRequest extends SessionManager.SessionHttpMsg {
    public String groupId;

    public ExitWelviLioRequest(String groupID, ResultCallback resultCallback) {
        super(true);
        groupId = groupID;
        setCallback(resultCallback);
        build();
    }

    @Override
    public int onRawResultContent(String response) {
        // Returns 2 for an empty or null body and for a JSON parse error, and 1 once the result
        // object is set.
        if (TextUtils.isEmpty(response)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject data = jsonObject.optJSONObject("data");
            ExitWelviLioResult result = new ExitWelviLioResult();
            // optInt gives 0 when state is missing.
            result.state = data.optInt("state");
            setResultObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/welviLio/exit");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // Parameters go only into the query; getPostTextParam returns null, so no body text is
        // sent.
        Map<String, String> map = new HashMap();
        map.put("groupID", this.groupId);
        return map;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    public static class ExitWelviLioResult  {

        public int state;

        @Override
        public String toString() {
            StringBuilder sb = CommonUtils2.newBuilderWith("ExitWelviLioMessage.Result(state=");
            sb.append(this.state);
            sb.append(")");
            return sb.toString();
        }
    }
}
