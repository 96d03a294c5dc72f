/*
 * Builds a batchable request for the user's VIP state and sends the current pay flavor level as
 * the type query parameter. A reply whose code is 0 is parsed by VipState.parse and handed over as
 * the result object.
 */
package app.vip;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;

import app.global.StringUtils;

import app.pay.core.BasePayHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VipStateRequest extends SessionManager.SessionHttpMsg {

    public VipStateRequest(ResultCallback callback) {
        super(false);
        setCallback(callback);
        setCanBatch(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),"/user/vipstate");
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String,String> map = new HashMap<String, String>();
        map.put("type",String.valueOf(BasePayHelper.flavorLevel));
        return map;
    }

    @Override
    public int onRawResultContent(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // A missing code also reads as 0 and is accepted; the whole content is then parsed
            // again by VipState.parse.
            int code = jsonObject.optInt("code");
            if (code == 0 ){
                setResultObject(VipState.parse(content));
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 2;
    }


}
