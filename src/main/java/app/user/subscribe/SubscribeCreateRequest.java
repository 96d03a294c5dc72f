/*
 * Builds a signed session request that creates a subscription order for one product, posting type
 * "21" and product_id to the API host's "/subscribe/create" path. onRawResultContent returns 1 and
 * stores a SubscribeCreateResult holding the order id, or returns 2 for any failure. The
 * constructor runs addSignature and then build.
 */
package app.user.subscribe;

import android.text.TextUtils;

import app.pay.request.PayUrlRequests;


import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建订单请求类
 */
public class SubscribeCreateRequest extends SessionManager.SessionHttpMsg {

    public final String productId;

    public SubscribeCreateRequest(String productId) {
        super(true);
        // productId is assigned first so it is already set when addSignature and build run.
        this.productId = productId;
        this.addSignature();
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return PayUrlRequests.getApiHost() + "/subscribe/create";
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "21");
        params.put("product_id", this.productId);
        return ParamEncoder.encode(params);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String response) {
        // Code 2 covers every failure: empty body, outer status other than 200, no "data" object,
        // or malformed JSON.
        if (TextUtils.isEmpty(response)) {
            return 2;
        }
        try {
            // For example {"status":200,"data":{"order_id":"A1"}} passes both checks, stores
            // orderId "A1" and returns 1.
            JSONObject jsonObject = new JSONObject(response);
            int status = jsonObject.optInt("status");
            if (status != 200) {
                return 2;
            }
            JSONObject dataJson = jsonObject.optJSONObject("data");
            if (dataJson == null) {
                return 2;
            }
            SubscribeCreateResult data = new SubscribeCreateResult();
            data.orderId = dataJson.optString("order_id");
            String productId = dataJson.optString("product_id");
            this.setResultObject(data);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    public static class SubscribeCreateResult {

        public String orderId;
    }

}
