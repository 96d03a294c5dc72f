/*
 * Builds a signed session request that verifies a subscription purchase, posting the order id as
 * "code" together with the receipt to the API host's "/subscribe/verify" path. onRawResultContent
 * returns 2 for an empty body, an outer status other than 200, a missing "data" object or
 * malformed JSON. Otherwise it returns 1 and stores a SubscribeVerifyResult whose success flag
 * comes from the inner status.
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
 * 订阅验证请求
 */
public class SubscribeVerifyRequest extends SessionManager.SessionHttpMsg {

    public String code;
    public String receipt;

    public SubscribeVerifyRequest(String orderId, String receipt) {
        super(true);
        // The order id is kept in the field code and sent under the "code" key.
        this.code = orderId;
        this.receipt = receipt;
        this.addSignature();
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return PayUrlRequests.getApiHost() + "/subscribe/verify";
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<String,String>();
        params.put("code", code);
        params.put("receipt", receipt);
        return ParamEncoder.encode(params);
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
            if (status != 200) {
                return 2;
            }
            JSONObject dataJson = jsonObject.optJSONObject("data");
            if (dataJson == null) {
                return 2;
            }
            SubscribeVerifyResult data = new SubscribeVerifyResult();
            // This is the status inside "data", separate from the outer 200. optInt gives 0 when
            // the key is absent, so {"status":200,"data":{}} also yields success true.
            data.success = dataJson.optInt("status") == 0;
            this.setResultObject(data);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    public static class SubscribeVerifyResult {

        public boolean success;

    }

}
