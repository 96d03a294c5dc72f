/*
 * Sends a POST with vid and invite_uid to the invite-new-user endpoint and turns the reply into a
 * SayhiTypeInfo holding the two invite counts. The constructor only sets fields, the callback and
 * setNeedCheckStatus(false); the result code comes from onRawResultContent. It returns 1 only when
 * a data object exists and status is 200; every other case gives 2.
 */
package app.sayhi2;

import android.text.TextUtils;

import app.api.ResultCallback;

import app.params.ParamEncoder;

import com.app.live.activity.sayhi.bean.SayhiTypeInfo;
import com.app.user.account.SessionManager;

import app.global.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请新用户加入
 */
public class InviteNewUserJoinRequest extends SessionManager.SessionHttpMsg {
    public String vid;
    public String inviteUid;

    public InviteNewUserJoinRequest(String vid, String inviteUid, ResultCallback callback) {
        super(false);
        this.vid = vid;
        this.inviteUid = inviteUid;
        this.setNeedCheckStatus(false);
        this.setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/Contribution/inviteNewUserJoin");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("vid", this.vid);
        map.put("invite_uid", this.inviteUid);
        return (String) ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty((CharSequence) content)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            int status = jsonObject.optInt("status");
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                SayhiTypeInfo typeInfo = new SayhiTypeInfo();
                // Missing count fields become 0 through optInt.
                typeInfo.setReguser_invited_count(data.optInt("reguser_invited_count"));
                typeInfo.setArea_reguser_invite_count(data.optInt("area_reguser_invite_count"));
                // The result object is set before the status check, so a non-200 reply that has
                // data still carries the counts while reporting 2.
                this.setResultObject((Object) typeInfo);
            } else {
                return 2;
            }
            // A reply without data returned 2 above before status was even considered.
            if (status != 200) return 2;
            return 1;
        } catch (JSONException e) {
            return 2;
        }

    }
}
