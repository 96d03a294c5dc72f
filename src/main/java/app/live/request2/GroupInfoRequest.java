/*
 * Sends the uid as a query parameter to the group info endpoint and wraps the parsed
 * GroupRechargeResult in a GroupInfoResult. The constructor registers the given callback before
 * calling addSignature. onRawResultContent returns 1 only when status is 200, data exists and
 * GroupRechargeResult.parse returns non-null. Every other case returns 2 and leaves the result
 * object unset.
 */
package app.live.request2;

import android.text.TextUtils;

import com.torrovex.video.chat.request.result.GroupRechargeResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import app.global.StringUtils;
import com.app.user.account.SessionManager;

public class GroupInfoRequest extends SessionManager.SessionHttpMsg {

    public static class GroupInfoResult {
        public GroupRechargeResult result;
    }

    public String uid;

    public GroupInfoRequest(String uid, ResultCallback callback) {
        super(false);
        this.uid = uid;
        this.setCallback(callback);
        this.addSignature();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/finan/group/info");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> params = new HashMap<>();
        // uid goes into the map as is, with no empty-string substitution, so a null uid is stored
        // as null.
        params.put("uid", uid);
        return params;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject json = new JSONObject(content);
            int status = json.optInt("status");
            // optInt yields 0 for a missing status, so such replies fail here.
            if (status != 200) {
                return 2;
            }
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                GroupInfoResult groupInfoResult = new GroupInfoResult();
                // A null from parse leads to the final return 2 with no result object.
                GroupRechargeResult result = GroupRechargeResult.parse(data);
                if (result != null) {
                    groupInfoResult.result = result;
                    setResultObject(groupInfoResult);
                    return 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
