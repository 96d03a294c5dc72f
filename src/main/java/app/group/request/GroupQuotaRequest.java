/*
 * Queries the signed-in user's group quota at /1/grp/get/quota, posting uid, the IM device id and,
 * when groups are enabled, chatSystem 3. A 200 reply's "data" object is copied field by field into
 * a ChatState that is passed to the callback. Other statuses, empty bodies and JSON errors give
 * code 2.
 */
package app.group.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.conversation2.ChatState;
import app.params.ParamEncoder;

import com.app.user.account.AccountManager;
import com.app.user.account.SessionManager.SessionHttpMsg;
import com.im.imlogic.LVIMSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import app.global.StringUtils;

public class GroupQuotaRequest extends SessionHttpMsg {

    public GroupQuotaRequest(ResultCallback callback) {
        super(false);
        setCallback(callback);
        addSignature();
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/1/grp/get/quota");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", AccountManager.INSTANCE.getUserId());
        params.put("cmimDeviceId", LVIMSDK.sharedInstance().getDeviceID() + "");
        if (LVIMSDK.sharedInstance().isGroupEnabled()) {
            params.put("chatSystem", "3");
        }

        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String str) {
        if (TextUtils.isEmpty(str)) {
            return 2;
        }

        try {
            JSONObject response = new JSONObject(str);
            if (response.optInt("status") != 200) {
                return 2;
            }

            ChatState result = new ChatState();
            JSONObject data = response.optJSONObject("data");

            // Server keys map onto ChatState fields exactly as written here; for example, "quota"
            // goes into totalCount and "used" into pendingCount. Absent numeric keys read as 0,
            // and an absent "activity" reads as an empty string.
            result.unreadCount = data.optInt("action");
            result.totalCount = data.optInt("quota");
            result.pendingCount = data.optInt("used");
            result.rejectedCount = data.optInt("mbrlmt");
            result.statusText = data.optString("activity");
            result.skippedCount = data.optInt("canBuyQuota");
            result.approvedCount = data.optInt("levelmark");
            result.retryCount = data.optInt("freeUpdateGrpLmtcnt");

            setResultObject(result);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}
