/*
 * Session HTTP request for "/Enjoy/setPrivate" that sends no GET or POST parameters and turns the
 * JSON reply into a BuyPrivateLivePrivilegeResult. onRawResultContent returns 1 on success, 4 for
 * status 404 and 2 for every other failure.
 */
package app.live.callback;

import android.text.TextUtils;

import app.api.ResultCallback;
import com.app.live.activity.model.BuyPrivateLivePrivilegeResult;
import com.app.user.account.SessionManager;
import app.global.StringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyPrivateLivePrivilegeRequest extends SessionManager.SessionHttpMsg {
    public BuyPrivateLivePrivilegeRequest(ResultCallback callback) {
        super(false);
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/Enjoy/setPrivate");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        } else {
            try {
                JSONObject json = new JSONObject(content);
                int status = json.optInt("status");
                // Status 404 is checked before the general non-200 case and returns 4 without
                // setting a result object.
                if (status == 404) {
                    return 4;
                }

                if (status != 200) {
                    // For other non-200 statuses the "msg" object becomes the result;
                    // optJSONObject yields null when "msg" is absent or is not an object.
                    setResultObject(json.optJSONObject("msg"));
                    return 2;
                }

                JSONObject data = json.optJSONObject("data");
                BuyPrivateLivePrivilegeResult result = new BuyPrivateLivePrivilegeResult();
                // A reply without a "data" object still returns 1, with every numeric field of the
                // result left at 0.
                if (data != null) {
                    result.currGold = data.optInt("curr_gold");
                    result.expireTime = data.optLong("expire_time");
                    result.subGold = data.optInt("sub_gold");
                    result.status = data.optInt("status");
                }

                setResultObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
                return 2;
            }

            return 1;
        }
    }

    @Override
    public String getPostTextParam() {
        return null;
    }
}
