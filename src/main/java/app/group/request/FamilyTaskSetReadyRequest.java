/*
 * Posts a family id, the fixed type chatmsg and the current account's uid to /familyTask/setReady.
 * On status 200 it stores data.expire_time as a Long result with code 1. Any other status, an
 * empty body or malformed JSON gives 2.
 */
package app.group.request;

import android.text.TextUtils;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

public class FamilyTaskSetReadyRequest extends SessionManager.SessionHttpMsg {

    public String familyId, type, uid;

    public FamilyTaskSetReadyRequest(String familyId, ResultCallback callback) {
        super(false);
        this.familyId = familyId;
        this.type = "chatmsg";
        // The uid is read once, at construction, from the current account. That account is
        // dereferenced, so one must be set before this request is built. A later account change
        // does not alter the uid sent.
        this.uid = AccountManager2.INSTANCE.getCurrentAccount().uid;

        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(
                new StringBuilder(),
                "/familyTask/setReady");
    }

    @Override
    public int onRawResultContent(String s) {

        if (TextUtils.isEmpty(s)) {
            return 2;
        }

        int code = 2;

        try {
            JSONObject json = new JSONObject(s);
            if (json.optInt("status") == 200) {
                // A missing expire_time becomes 0 through optLong.
                long second = json.optJSONObject("data").optLong("expire_time");
                setResultObject(second);
                code = 1;
            } else {
                code = 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return code;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<>();
        map.put("family_id", familyId);
        map.put("type", type);
        map.put("tuid", uid);

        return ParamEncoder.encode(map);
    }
}
