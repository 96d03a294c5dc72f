/*
 * Asks /finan/recharge/control whether recharge is enabled and where to send the user. The request
 * carries no query or body parameters, and the constructor adds a signature. A status of 200 with
 * a data object yields a ControlResult and code 1. Everything else yields 2.
 */
package net.synorio;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeControlRequest extends SessionManager.SessionHttpMsg {
    public static class ControlResult {
        public boolean enabled;
        public String jumpUrl;
    }

    public RechargeControlRequest(ResultCallback callback) {
        super(true);
        setCallback(callback);
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder builder = new StringBuilder();
        return StringUtils.appendWithKey(builder, "/finan/recharge/control");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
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
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.optInt("status") != 200) {
                return 2;
            }
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null) {
                return 2;
            }
            ControlResult controlResult = new ControlResult();
            // Only type 1 counts as enabled. For example, type 0, type 2 or a missing field
            // (optInt gives 0) leaves enabled false.
            controlResult.enabled = data.optInt("type") == 1;
            // optString returns an empty string, never null, when jump_url is absent.
            controlResult.jumpUrl = data.optString("jump_url");
            setResultObject(controlResult);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
