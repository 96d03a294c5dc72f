/*
 * Posts a group id and the current user id to /1/grp/post/free/update/lmtcnt. On success it
 * returns the limitcount value from the reply as the result object. The constructor sets groupId
 * before addSignature, build and setCallback.
 */
package app.group.request;

import android.text.TextUtils;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import app.global.StringUtils;

public class GroupFreeLimitUpdateRequest extends SessionManager.SessionHttpMsg {
    public String groupId;

    public GroupFreeLimitUpdateRequest(String groupId, ResultCallback resultCallback) {
        super(false);
        this.groupId = groupId;
        addSignature();
        build();
        setCallback(resultCallback);
    }

    @Override
    public int onRawResultContent(String response) {
        if (TextUtils.isEmpty(response)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("status") == 403) {
                return 8;
            }
            if (jsonObject.optInt("status") == 451) {
                return 5;
            }
            if (jsonObject.optInt("status") == 456) {
                return 4;
            }
            if (jsonObject.optInt("status") == 200) {
                // limitcount is read with optString, so a number such as 5 arrives as "5" and a
                // missing key arrives as an empty string.
                setResultObject(jsonObject.optJSONObject("data").optString("limitcount"));
                return 1;
            }
            return 2;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),
                "/1/grp/post/free/update/lmtcnt");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        hashMap.put("gid", this.groupId);
        hashMap.put("tuid", AccountManager2.INSTANCE.getUserId());
        return ParamEncoder.encode(hashMap);
    }
}
