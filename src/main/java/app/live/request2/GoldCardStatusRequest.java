/*
 * Sends a signed session request to the gold card status endpoint with no query or body
 * parameters, and parses the data object into a GoldCardStatus. onRawResultContent returns 1 only
 * for status 200 with a data object present. Every other case, including malformed JSON, returns 2
 * and sets no result object.
 */
package app.live.request2;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.StringUtils;
import com.app.user.account.SessionManager;

public class GoldCardStatusRequest extends SessionManager.SessionHttpMsg {

    public static class GoldCardStatus {
        public boolean hasGoldCard;
        public int leftTime;
    }

    public GoldCardStatusRequest() {
        super(true);
        this.addSignature();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/finan/goldcard/Status");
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
            JSONObject json = new JSONObject(content);
            int status = json.optInt("status");
            // A non-200 status returns 2 without any error object, so callers cannot see the
            // server code.
            if (status != 200) {
                return 2;
            }
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                GoldCardStatus goldCardStatus = new GoldCardStatus();
                data.optInt("is_show", 0);
                int hasGoldCard = data.optInt("has_goldcard2", 0);
                // Only the value 1 counts as having a card. For example, 0, 2 or a missing key all
                // give false.
                goldCardStatus.hasGoldCard = hasGoldCard == 1;
                // A missing left_time becomes 0.
                goldCardStatus.leftTime = data.optInt("left_time", 0);
                data.optInt("gold", 0);
                setResultObject(goldCardStatus);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
