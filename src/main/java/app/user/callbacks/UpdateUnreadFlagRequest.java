/*
 * Session HTTP request that posts one followUid to one of two unread-flag endpoints, chosen by
 * type. The constructor sets the fields and callback before calling build(). The reply counts as
 * success only when its JSON status is 200.
 */
package app.user.callbacks;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUnreadFlagRequest extends SessionManager.SessionHttpMsg {
    public String followUid;
    public int type;

    public UpdateUnreadFlagRequest(String followUid, int type, ResultCallback callback) {
        super(true);
        this.followUid = followUid;
        this.type = type;
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb;
        // Type 1 picks updateUnreadFlag; any other value, 0 included, picks updateUnreadSevenFlag.
        if (type == 1) {
            sb = new StringBuilder();
            return StringUtils.appendWithKey(sb, "/video/updateUnreadFlag");
        }
        sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/video/updateUnreadSevenFlag");
    }

    @Override
    public String getPostTextParam() {
        // followUid is the only posted field, and getGetTextParam returns null for this request.
        HashMap<String, String> params = new HashMap<>();
        params.put("followUid", followUid);
        return ParamEncoder.encode(params);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String rawContent) {
        // Returns 1 for success and 2 otherwise; an empty body, unparsable JSON or a status other
        // than 200 all give 2, so {"status":500} gives 2.
        if (TextUtils.isEmpty(rawContent)) {
            return 2;
        }
        try {
            JSONObject json = new JSONObject(rawContent);
            if (json.optInt("status") == 200) {
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
