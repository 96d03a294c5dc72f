/*
 * Describes one order-creation call for the session HTTP layer: the constructor attaches the
 * callback, marks the request batchable and then builds it, with the base URL on the create path,
 * an empty query map and a body of two fixed form fields. The raw reply is parsed as JSON, and the
 * order id from its data object becomes the result object.
 */
package app.config3;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest extends SessionManager.SessionHttpMsg {
    public ApiRequest(ResultCallback resultCallback) {
        super(false);

        setCallback(resultCallback);
        setCanBatch(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildApiUrl(new StringBuilder(), "/payx/V2/create");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> param = new HashMap<String, String>();

        return param;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> param = new HashMap<String, String>();

        param.put("type", "800");
        param.put("currency", "USD");

        return ParamEncoder.encodeUTF8(param);
    }

    @Override
    public int onRawResultContent(String content) {
        // Null or empty content returns 2 before any result is set, the same code a JSON parse
        // failure gives below.
        if (TextUtils.isEmpty(content))
            return 2;

        try {
            JSONObject retobj = new JSONObject(content);
            OrderResult orderResult = new OrderResult();

            JSONObject data = retobj.optJSONObject("data");

            orderResult.orderId = data.optString("order_id");

            setResultObject(orderResult);

        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }

        return 1;
    }

    public static class OrderResult {
        public String orderId;
    }
}
