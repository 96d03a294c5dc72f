/*
 * Builds a signed POST to the live end report path carrying the host's uid and the video id, and
 * maps the reply to a result code.
 */
package livestat;

import java.util.Map;
import app.global.StringUtils;
import app.params.ParamEncoder;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;


import app.api.ResultCallback;
import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * Reports that a host's live ended (sent when the live end page says so as the page closes). The
 * callback (when given) hears 1 with the reply's data.
 */
public class LiveEndReportRequest extends SessionHttpMsg {
    public final String uid;
    public final String vid;

    public LiveEndReportRequest(String uid, String vid, ResultCallback callback) {
        super(true);
        this.uid = uid;
        this.vid = vid;
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/live/liveEndReport");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // No query parameters; uid and vid travel only in the POST body.
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("vid", vid);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Only a status of 200 counts as success; the data object is handed on, or the whole
            // reply when it has none.
            if (jsonObject.optInt("status") == 200) {
                JSONObject data = jsonObject.optJSONObject("data");
                setResultObject(data != null ? data : jsonObject);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any other status, or text that is not a JSON object, gives 2, e.g. {"status":500} ends
        // here.
        return 2;
    }
}
