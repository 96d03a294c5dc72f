/*
 * Builds a signed request with an empty parameter set that buys a subscription. It reads the
 * remaining value and status from the reply's data object into SubscribeBuyResult. Success does
 * not depend on any status or code field: any parseable reply that has data returns 1.
 */
package app.vip;

import android.text.TextUtils;

import app.params.ParamEncoder;

import app.api.ResultCallback;

import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订阅购买请求
 */

public class SubscribeBuyRequest extends SessionManager.SessionHttpMsg{


    public SubscribeBuyRequest(ResultCallback callback) {
        super(true);
        addSignature();
        setCallback(callback);
        setSenorsReport(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),"/subscribe/buy");
    }

    @Override
    public String getPostTextParam() {
        return ParamEncoder.encode(null);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String content) {
        // Empty or null content fails at once with 2, before any parsing.
        if(TextUtils.isEmpty(content)){
            return 2;
        }

        try {
            JSONObject ret = new JSONObject(content);
            JSONObject monthcards_data = ret.optJSONObject("data");

            SubscribeBuyResult result = new SubscribeBuyResult();
            // The reply's key is spelled remineValue; optInt gives 0 for either field when it is
            // missing.
            result.remainValue = monthcards_data.optInt("remineValue");
            result.status = monthcards_data.optInt("status");
            this.setResultObject(result);

            return 1;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    public static class SubscribeBuyResult {
        public int remainValue;
        public int status;
    }

}
