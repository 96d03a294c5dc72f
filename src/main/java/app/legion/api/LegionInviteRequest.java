/*
 * Invites a list of users into one legion. The constructor copies the ids, getPostTextParam joins
 * them into one touids field next to legion_id, and onRawResultContent returns 1 with the data (or
 * the whole reply) on status 200, else 2 with the server's msg.
 */
package app.legion.api;

import app.api.ResultCallback;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Invites users (their uids, sent comma-separated) into a legion; the callback hears 1 with the
 * reply's data.
 */
public class LegionInviteRequest extends SessionHttpMsg {
    public final String legionId;
    public final List<String> userIds;

    public LegionInviteRequest(String legionId, List<String> userIds, ResultCallback callback) {
        super(true);
        this.legionId = legionId;
        // The copy keeps later changes to the caller's list out of the request, and a null list
        // becomes empty.
        this.userIds = userIds != null ? new ArrayList<String>(userIds) : new ArrayList<String>();
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/legion/v1/member/invite");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("legion_id", legionId);
        // For ids 7 and 9 this sends touids as "7,9"; an empty list sends an empty string.
        map.put("touids", TextUtils.join(",", userIds));
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optInt("status") == 200) {
                JSONObject data = jsonObject.optJSONObject("data");
                setResultObject(data != null ? data : jsonObject);
                return 1;
            }
            setResultObject(jsonObject.optString("msg"));
        } catch (JSONException e) {
            // A reply that cannot be parsed as JSON leaves no result object, and the method
            // returns 2.
            e.printStackTrace();
        }
        return 2;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}
