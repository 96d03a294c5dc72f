/*
 * Asks the server for one gold card's details by posting its card_id, and parses the reply into a
 * CardItem. Success needs both a "status" of 200 and a "data" JSON object; the parsed card is then
 * stored with setResultObject and 1 is returned. Every other case returns 2 and leaves the result
 * object unset.
 */
package app.goldcard;

import android.text.TextUtils;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import app.global.StringUtils;

import app.api.ResultCallback;

import app.model4.CardItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldCardDetailRequest extends SessionManager.SessionHttpMsg {

    public String cardId;

    public GoldCardDetailRequest(String cardId, ResultCallback callback) {
        super(true);
        this.setCallback(callback);
        this.setCanBatch(true);
        this.cardId = cardId;

        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/artemis/v1/goldcard/detail");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("card_id", cardId);
        return ParamEncoder.buildQueryString(params);
    }

    @Override
    public int onRawResultContent(String data) {
        // 1 = success, 2 = error
        int result = 2;
        if (TextUtils.isEmpty(data)) {
            return result;
        }
        int status;
        try {
            JSONObject json = new JSONObject(data);
            status = json.optInt("status");
            // A missing "status" reads as 0 through optInt, so it is rejected here as well.
            if (status != 200) {
                return 2;
            }
            JSONObject cardJson = json.optJSONObject("data");
            // optJSONObject gives null both when "data" is absent and when it is not an object.
            if (cardJson == null) {
                return 2;
            }
            CardItem card = CardItem.parseCard(cardJson);
            setResultObject(card);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
