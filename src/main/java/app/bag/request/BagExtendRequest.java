/*
 * Sends the current user's uid and attr_id to /bag/extend and turns the reply into a
 * BagExtendResult with the item id, status, remaining time and current gold. Construction stores
 * attrId and the callback before calling build. onRawResultContent returns 1 with the result set
 * when data.id is non-empty, and 2 for empty content, a parse error or a missing id.
 */
package app.bag.request;

import android.text.TextUtils;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.global.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 续期仓库物品
 */
public class BagExtendRequest extends SessionManager.SessionHttpMsg {

    public String attrId;

    public BagExtendRequest(String attrId, ResultCallback callBack) {
        super(true);
        this.attrId = attrId;
        setCallback(callBack);
        build();
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        // The uid comes from the logged-in account at the time the map is built.
        map.put("uid", AccountManager2.INSTANCE.getUserId());
        map.put("attr_id", attrId);
        return map;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/bag/extend");
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }

        try {
            JSONObject rootObj = new JSONObject(content);
            JSONObject data = rootObj.optJSONObject("data");

            BagExtendResult result = new BagExtendResult();
            result.id = data.optString("id");
            // A missing status gives 0, the same as the field's initial value.
            result.status = data.optInt("status",0);
            data.optInt("type");
            data.optInt("effect");
            // remainTime and curGold both fall back to 0 when the reply leaves them out.
            result.remainTime =  data.optInt("remainTime");
            result.curGold =  data.optInt("curGold");

            // Success depends only on a non-empty id; status is passed on for the caller to check.
            if (!TextUtils.isEmpty(result.id)) {
                setResultObject(result);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 2;
    }

    public static class BagExtendResult {
        public String id;
        public int remainTime;
        public int curGold;
        public int status = 0;
    }
}
