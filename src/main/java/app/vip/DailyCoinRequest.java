/*
 * Builds a request with no body or query parameters that claims the user's daily coins and reports
 * whether they were received. onRawResultContent accepts the reply when its code is 0. It then
 * reads data.isget into a DailyCoinResult and hands that over through setResultObject.
 */
package app.vip;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;

import app.global.StringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 用户每日领取金币请求
 *
 */
public class DailyCoinRequest extends SessionManager.SessionHttpMsg {

    public DailyCoinRequest(ResultCallback callback) {
        super(false);
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),"/user/getDailyCoin");
    }

    @Override
    public String getPostTextParam() {

        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }


    @Override
    public int onRawResultContent(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // A missing code also reads as 0, so a reply without that field is accepted; malformed
            // content throws JSONException and returns 2.
            int code = jsonObject.optInt("code");
            if (code == 0 ){
                DailyCoinResult result = new DailyCoinResult();
                if(content!=null && content.isEmpty()==false){

                    try {
                        JSONObject response = new JSONObject(content);
                        int status = response.optInt("status",0);
                        String msg = response.optString("msg","");
                        JSONObject jsonObj = response.optJSONObject("data");
                        // If data is absent, jsonObj is null and this call throws. The catch
                        // swallows it, so isGet stays 0 and the request still reports success.
                        result.isGet = jsonObj.optInt("isget",0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setResultObject(result);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    public static class DailyCoinResult{
        public int isGet;
    }

}
