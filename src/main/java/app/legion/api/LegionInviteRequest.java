package app.legion.api;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Invites users, by uid, into a legion.
 */
public class LegionInviteRequest extends SessionHttpMsg {
    public final String legionId;
    public final List<String> uids;

    public LegionInviteRequest(String legionId, List<String> uids, ResultCallback callback) {
        super(true);
        this.legionId = legionId;
        this.uids = uids;
        setCallback(callback);
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/legion/v1/member/invite");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<>();
        map.put("legion_id", legionId);
        map.put("uids", TextUtils.join(",", uids));
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optInt("status") == 200) {
                setResultObject(jsonObject.optJSONObject("data"));
                return 1;
            }
            setResultObject(jsonObject.optString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}
