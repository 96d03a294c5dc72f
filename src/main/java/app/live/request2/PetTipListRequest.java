/*
 * Posts a target user id to the pet tip-list endpoint and hands back the whole reply as a
 * JSONObject. The constructor builds the message as batchable, with its callback.
 */
package app.live.request2;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PetTipListRequest extends SessionManager.SessionHttpMsg {
    public String targetUid;

    public PetTipListRequest(String targetUid, ResultCallback callback) {
        super(false);
        this.targetUid = targetUid;
        setCallback(callback);
        setCanBatch(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/artemis/v1/pet/tiplist");

    }

    @Override
    public Map<String, String> getGetTextParam() {
        return new HashMap<>();
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        // A null or empty id is sent as an empty string.
        params.put("tuid", TextUtils.isEmpty(targetUid) ? "" : targetUid);
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String s) {
        // An empty reply returns 2. A reply that is not a JSON object sets no result but still
        // returns 1.
        if (TextUtils.isEmpty(s)) {
            return 2;
        }
        try {
            JSONObject result = new JSONObject(s);
            // The parsed top-level object is the result; none of its fields are checked here.
            setResultObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 1;
    }
}
