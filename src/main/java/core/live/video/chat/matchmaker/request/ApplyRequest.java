/*
 * Builds the signed POST for one page of a matchmaker apply list, sending the invite id, the last
 * id seen and a type, and wraps the reply's status text in an ApplyResponse.
 */
package core.live.video.chat.matchmaker.request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager.SessionHttpMsg;
import core.live.video.chat.matchmaker.bean.ApplyResponse;

/**
 * One page of the matchmaker's apply list for an invite (ApplyFemaleMaleFra): the callback hears 1
 * with an ApplyResponse whose code is the reply's status ("200" for success).
 */
public class ApplyRequest extends SessionHttpMsg {
    public final String inviteId;
    public final String lastId;
    public final String type;

    public ApplyRequest(String inviteId, String lastId, String type, ResultCallback callback) {
        super(true);
        this.inviteId = inviteId;
        this.lastId = lastId;
        this.type = type;
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/matchmaker/applyList");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("invite_id", inviteId);
        map.put("last_id", lastId);
        map.put("type", type);
        return ParamEncoder.encode(map);
    }

    /**
     * Unlike the other requests here, this method does not test the status: any reply that parses
     * as a JSON object gives 1, so the caller must check code. For {"status":500}, code is "500",
     * and without a status it is empty. Only text that is not JSON gives 2.
     */
    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            ApplyResponse response = new ApplyResponse();
            response.code = jsonObject.optString("status");
            setResultObject(response);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
