/*
 * Buys a package within an activity, sending act_id and id as query parameters, and reads status
 * and gold from the reply's "data" object into a BuyPackageResult. Returns 1 once the result is
 * set, and 2 for empty content or when "data" is missing or not an object.
 */
package app.activity3;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BuyPackageRequest extends SessionManager.SessionHttpMsg {

    public String packageId;
    public String actId;


    public BuyPackageRequest(ResultCallback callback, String packageId, String actId) {
        super(true);
        this.packageId = packageId;
        this.actId = actId;
        setCallback(callback);
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/mall/buyPackage");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> pm = new HashMap<>();

        // A null actId or packageId is stored in the map as it is, because HashMap accepts null
        // values.
        pm.put("act_id", actId);
        pm.put("id", packageId);

        return pm;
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
        BuyPackageResult result = new BuyPackageResult();
        try {
            JSONObject jobj = new JSONObject(content);
            JSONObject object = jobj.getJSONObject("data");
            // optInt gives 0 when status or gold is absent, so a zero here looks the same as a
            // missing field.
            result.status = object.optInt("status");
            result.gold = object.optInt("gold");
            setResultObject(result);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
    }

    public static class BuyPackageResult {
        public int status;
        public int gold;
    }
}
