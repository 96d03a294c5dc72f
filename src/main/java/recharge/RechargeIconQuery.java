/*
 * Sends a signed session HTTP request to the thirty-days recharge icon endpoint, posting the
 * current user's id, and turns the JSON reply into an IconInfo that is set as the result object.
 * onRawResultContent returns 1 when the reply was parsed into an IconInfo and 2 for every other
 * outcome.
 */
package recharge;

import android.text.TextUtils;

import app.params.ParamEncoder;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import app.global.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeIconQuery extends SessionManager.SessionHttpMsg {

    public RechargeIconQuery() {
        super(true);
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendBaseUrl(new StringBuilder(), "/finan/thirtydaysRecharge/Icon");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return new HashMap<>();
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", AccountManager2.INSTANCE.getUserId());
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String content) {
        LogHelper.d("QueryTelneVelMessage", "onRawResultContent content = " + content);
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject object = new JSONObject(content);
            int status = object.optInt("status");
            // A missing or non-numeric top-level status reads as 0 through optInt, and so it also
            // yields 2.
            if (status != 200) {
                return 2;
            }
            JSONObject dataJson = object.optJSONObject("data");
            if (dataJson != null) {
                // For example, {"status":200,"data":{"status":1,"expire":30}} yields an IconInfo
                // with status 1 and expire 30 and a return value of 1; inner keys that are absent
                // become 0.
                IconInfo iconInfo = new IconInfo();
                iconInfo.status = dataJson.optInt("status");
                iconInfo.expire = dataJson.optInt("expire");
                setResultObject(iconInfo);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }


    public static class IconInfo {
        public int status;
        public int expire;

    }
}
