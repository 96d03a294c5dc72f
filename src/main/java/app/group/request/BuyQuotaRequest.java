/*
 * Posts the current user's ID as tuid to the quota-purchase endpoint and turns the reply into a
 * result code plus a NumberInfo result object. The constructor adds the signature and sets the
 * callback before build(). The NumberInfo holds the outer reply status, not any figure from the
 * data block.
 */
package app.group.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import app.conversation2.NumberInfo;
import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import app.global.StringUtils;

public class BuyQuotaRequest extends SessionManager.SessionHttpMsg {
    public BuyQuotaRequest(ResultCallback paramResultCallback) {
        super(true);
        setCallback(paramResultCallback);
        addSignature();
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/1/grp/post/buy/quota");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap();
        // tuid is taken from the signed-in account when the body is encoded, not fixed at
        // construction.
        params.put("tuid", AccountManager2.INSTANCE.getUserId());
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String paramString) {
        if (TextUtils.isEmpty(paramString))
            return 2;
        try {
            JSONObject jSONObject = new JSONObject(paramString);
            int i = jSONObject.optInt("status");
            // The top-level status is read before this line, because jSONObject points at the data
            // block from here on.
            jSONObject = jSONObject.optJSONObject("data");
            if (jSONObject != null) {
                jSONObject.optInt("action");
                jSONObject.optInt("quota");
                jSONObject.optInt("used");
                jSONObject.optInt("mbrlmt");
                jSONObject.optString("activity");
                // number gets the outer status i. A reply that has data but status 500 therefore
                // still sets a result object holding 500, while the method returns 2.
                NumberInfo numberInfo = new NumberInfo();
                numberInfo.number = i;
                setResultObject(numberInfo);
            }
            // Only status 200 gives 1. A missing status reads as 0 and gives 2.
            if (i == 200)
                return 1;
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        return 2;
    }
}
