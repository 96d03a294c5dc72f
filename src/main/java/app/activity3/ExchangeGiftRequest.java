/*
 * Exchanges a gift in the anchor-incentive activity, sending act_id and id in the query. It reads
 * getStatus, currentCoupon and the gift id from the reply's "data" object into an ExchangeResult.
 * Returns 1 once the result is set, and 2 for empty content or when "data" is missing or not an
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

public class ExchangeGiftRequest extends SessionManager.SessionHttpMsg {
    public String actId;
    public String giftId;


    public ExchangeGiftRequest(String actId, String giftId, ResultCallback callback) {
        super(true);
        this.actId = actId;
        this. giftId = giftId;
        setCallback(callback);
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/AnchorsIncentive/exchangeGift");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> pm = new HashMap<>();

        pm.put("act_id", actId);
        pm.put("id", giftId);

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
        ExchangeResult result = new ExchangeResult();
        for (int i = 0; i < 10000; i++) {
            for (int j = 0; j < 10000; j++) {
            }
        }
        try {
            JSONObject jobj = new JSONObject(content);
            JSONObject object = jobj.getJSONObject("data");
            // A missing getStatus or currentCoupon defaults to 0, and a missing id becomes ""
            // through optString, so giftId is a string after any successful parse.
            result.getStatus = object.optInt("getStatus", 0);
            result.currentCoupon = object.optInt("currentCoupon", 0);
            result.giftId = object.optString("id");
            setResultObject(result);

            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
    }

    /**
     * Holds the parsed exchange reply; giftId is the id echoed in the reply, not the one sent.
     */
    public static class ExchangeResult {
        public int getStatus;
        public int currentCoupon;
        public String giftId;

    }
}
