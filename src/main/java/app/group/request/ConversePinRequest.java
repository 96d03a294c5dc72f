/*
 * Posts a pin target uid and an integer type for the current user to /Converse/processPin. The
 * constructor only stores the fields and the callback; it calls neither addSignature nor build.
 * The reply handler needs both an outer status of 200 and an inner data status of 1 to succeed.
 * When status is 4004 it passes the server message through.
 */
package app.group.request;

import android.text.TextUtils;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversePinRequest extends SessionManager.SessionHttpMsg {
    public String pinUid;
    public int pinType;

    public ConversePinRequest(String pinUid, int pinType, ResultCallback resultCallback) {
        super(false);
        this.pinUid = pinUid;
        this.pinType = pinType;
        setCallback(resultCallback);
    }

    @Override
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        hashMap.put("tuid", AccountManager2.INSTANCE.getUserId());
        hashMap.put("pin_uid", this.pinUid);
        // type is sent as its decimal text; for example, 1 becomes "1".
        hashMap.put("type", String.valueOf(this.pinType));
        return ParamEncoder.encode(hashMap);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/Converse/processPin");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String response) {
        if (TextUtils.isEmpty(response)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.optInt("status");
            JSONObject data = jsonObject.optJSONObject("data");
            // Without a data object the pin state counts as successful.
            int dataStatus = data != null ? data.optInt("status") : 1;
            if (status == 200 && dataStatus == 1) {
                return 1;
            }
            if (status == 4004) {
                setResultObject(jsonObject.optString("msg"));
            }
            return 2;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
