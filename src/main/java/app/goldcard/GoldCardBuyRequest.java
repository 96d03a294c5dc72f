/*
 * Sends a gold card purchase as a POST request carrying the card id, source and amount, and turns
 * the JSON reply into a result code. A reply whose "status" is 200 gives 1, while an empty body,
 * unparsable JSON or any other status gives 2. No result object is set on any path, so callers
 * learn only success or failure.
 */
package app.goldcard;

import android.text.TextUtils;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import app.user.callbacks.UiHelper;

import app.pay.CommonUtils2;

import app.global.StringUtils;

import app.api.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldCardBuyRequest extends SessionManager.SessionHttpMsg {

    public String cardId;
    public int source;
    public long amount;

    public GoldCardBuyRequest(String cardId, int source, long amount, ResultCallback callback) {
        super(true);
        this.setCallback(callback);
        this.setCanBatch(true);
        this.cardId = cardId;
        this.source = source;
        this.amount = amount;

        // build() is called only after all three fields are assigned, so anything it reads from
        // them already holds the caller's values.
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/artemis/v1/goldcard/buy");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // Returning null means no query parameters; every parameter travels in the POST body built
        // below.
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        // puts "card_id" and "source", then the amount as "coin"
        params.put("coin", CommonUtils2.appendLongAndString(UiHelper.appendAndPut(UiHelper.putAndNewBuilder(params, "card_id", cardId), source, "", params, "source"), amount, "").toString());
        // The map is encoded as a query-style string that becomes the request body.
        return ParamEncoder.buildQueryString(params);
    }

    @Override
    public int onRawResultContent(String data) {
        // 1 = success, 2 = error
        int result = 2;
        // A null or empty body counts as an error without any parsing.
        if (TextUtils.isEmpty(data)) {
            return result;
        }
        int status;
        try {
            JSONObject json = new JSONObject(data);
            // optInt yields 0 when "status" is missing or not numeric, which falls to the default
            // branch and reports an error.
            status = json.optInt("status");
        } catch (JSONException e) {
            e.printStackTrace();
            return result;
        }
        switch (status) {
            case 200: {
                result = 1;
                break;
            }
            default: {
                result = 2;
            }
        }
        return result;
    }
}
