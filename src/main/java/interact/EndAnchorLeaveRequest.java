/*
 * Posts the live's vid and the end flag to /live/endAnchorLeave as a signed session HTTP message
 * and turns the JSON reply into a result code for the callback.
 */
package interact;

import java.util.Map;
import app.global.StringUtils;
import app.params.ParamEncoder;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;


import app.api.ResultCallback;
import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * Ends the host's "anchor left" state of a live when the interaction ends. The callback (when given)
 * hears 1 with the reply's data.
 */
public class EndAnchorLeaveRequest extends SessionHttpMsg {
    public final boolean end;
    public final String vid;

    public EndAnchorLeaveRequest(boolean end, String vid, ResultCallback callback) {
        super(true);
        this.end = end;
        this.vid = vid;
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/live/endAnchorLeave");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // No query parameters; both values travel in the POST body.
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("vid", vid);
        // The flag is sent as "1" for true and "0" for false.
        map.put("end", end ? "1" : "0");
        return ParamEncoder.encode(map);
    }

    /**
     * Returns 1 only when status is 200, with the data object as result, or the whole reply when
     * data is absent: {"status":200} gives the full object. Any other status, or text that is not
     * JSON, returns 2 with no result set.
     */
    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optInt("status") == 200) {
                JSONObject data = jsonObject.optJSONObject("data");
                setResultObject(data != null ? data : jsonObject);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
