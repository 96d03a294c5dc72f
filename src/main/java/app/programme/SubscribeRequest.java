/*
 * Signed session request that sends a programme id and an action value to the subscribe endpoint.
 * If the reply has a "data" object, the result is a SubscribeResult with its follow value and 1 is
 * returned. An empty body, a missing "data" object or malformed JSON returns 2.
 */
package app.programme;

import android.text.TextUtils;

import app.params.ParamEncoder;

import app.api.ResultCallback;
import app.global.UrlHelper;

import com.app.user.account.SessionManager;

import app.user.callbacks.UiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeRequest extends SessionManager.SessionHttpMsg {
    public String id;
    public int action;

    /**
     * id and action are stored before build(), so the POST body built from them is complete.
     */
    public SubscribeRequest(String id, int action, ResultCallback callback) {
        super(true);
        this.id = id;
        this.action = action;
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return UrlHelper.buildUrl(new StringBuilder(), "/programme/subscribe");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> reqMap = new HashMap<>();
        // The map is filled through UiHelper helpers from id, action and the "cancel" key. It is
        // then encoded with ParamEncoder, as in the other programme requests.
        UiHelper.appendIntToMap(UiHelper.putEntry(reqMap, "id", id), action, "", reqMap, "cancel");
        return ParamEncoder.encode(reqMap);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String strData) {
        if (TextUtils.isEmpty(strData)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(strData);
            JSONObject dataObj = jsonObject.optJSONObject("data");
            SubscribeResult subscribeResult;
            if (null == dataObj) {
                subscribeResult = null;
            } else {
                subscribeResult = new SubscribeResult();
                subscribeResult.follow = dataObj.optInt("follow");
            }
            if (null != subscribeResult) {
                setResultObject(subscribeResult);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    public static class SubscribeResult {
        /**
         * Stays 0 when the reply's "data" object has no numeric follow value.
         */
        public int follow;
    }
}
