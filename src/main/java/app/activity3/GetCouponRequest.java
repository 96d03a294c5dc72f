/*
 * Asks the anchor-incentive service for a coupon of a given type in one activity. It reads
 * getStatus, liveLength, diamondSum and currentCoupon from the reply's "data" object into a
 * CouponResult. Returns 1 once the result is set, and 2 for empty content or a missing "data"
 * object.
 */
package app.activity3;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetCouponRequest extends SessionManager.SessionHttpMsg {

    public String actId;
    public int type;

    public GetCouponRequest(String actId, int type, ResultCallback callback) {
        super(true);
        this.actId = actId;
        this.type = type;
        setCallback(callback);
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/AnchorsIncentive/getCoupon");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> pm = new HashMap<>();

        pm.put("act_id", actId);
        // The int type is sent as decimal text; for example, 2 becomes "2".
        pm.put("type", type + "");

        return pm;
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
        CouponResult result = new CouponResult();
        try {
            JSONObject jobj = new JSONObject(content);
            JSONObject object = jobj.getJSONObject("data");
            // Each field falls back to 0 when its key is missing, so an empty "data" object still
            // succeeds with all zeros.
            result.getStatus = object.optInt("getStatus", 0);
            result.liveLength = object.optInt("liveLength", 0);
            result.diamondSum = object.optInt("diamondSum", 0);
            result.currentCoupon = object.optInt("currentCoupon", 0);
            setResultObject(result);

            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
    }

    public static class CouponResult {
        public int getStatus;
        public int liveLength;
        public int diamondSum;
        public int currentCoupon;
    }

}
