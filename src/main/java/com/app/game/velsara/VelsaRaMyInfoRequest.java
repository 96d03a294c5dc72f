/*
 * Builds a batchable session GET request for the current user's info in one activity, identified
 * by actId. It turns the JSON reply into a MyInfoResult holding the coupon count.
 */
package com.app.game.velsara;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VelsaRaMyInfoRequest extends SessionManager.SessionHttpMsg {
    public String actId; //活动id

    public VelsaRaMyInfoRequest(String actId, ResultCallback callback) {
        super(false);
        this.actId = actId;
        setCallback(callback);
        setCanBatch(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sbf = new StringBuilder();
        return StringUtils.appendWithKey(sbf, "/velsara/myinfo");
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> getParams = new HashMap<>();
        // The activity id is sent as the actid query parameter.
        getParams.put("actid", actId);
        return getParams;
    }

    /**
     * Returns 1 after storing a MyInfoResult. Returns 2 when the body is empty, is not valid JSON
     * or has no data object, since getJSONObject throws JSONException for a missing key.
     */
    @Override
    public int onRawResultContent(String content) {
        MyInfoResult result = null;
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject root = new JSONObject(content);
            JSONObject data = root.getJSONObject("data");
            if (data != null) {
                result = new MyInfoResult();
                // A reply without coupons yields -1, which stays distinct from a real count of 0.
                result.coupons = data.optInt("coupons", -1);
            }
            if (result != null) {
                setResultObject(result);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    public static class MyInfoResult {
        /**
         * 代金券数
         */
        public int coupons;
    }
}
