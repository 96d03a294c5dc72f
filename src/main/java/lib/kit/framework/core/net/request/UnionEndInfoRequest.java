/*
 * Fetches a union live's end figures. The constructor stores the live id, adds the signature and
 * sets the callback. The id is posted as the only form field, and onRawResultContent turns the
 * reply into 1 with its data object, or 2 otherwise.
 */
package lib.kit.framework.core.net.request;

import java.util.Map;
import app.global.StringUtils;
import app.params.ParamEncoder;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * The end figures (diamonds, new fans) of a union live for its end dialog. The callback hears 1 with
 * the reply's data.
 */
public class UnionEndInfoRequest extends SessionHttpMsg {
    public final String vid;

    public UnionEndInfoRequest(String vid, ResultCallback callback) {
        super(true);
        this.vid = vid;
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/unionLive/endInfo");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // No query parameters; the id travels in the POST body.
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("vid", vid);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            // Both checks must pass: status 200 with no data object still gives 2, as does a reply
            // that is not JSON.
            if (jsonObject.optInt("status") == 200 && data != null) {
                setResultObject(data);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
