/*
 * Sends the current user's uid and attr_id to /bag/unChose and reports 1 with an UnChooseResult
 * holding data.id, or 2. The constructor stores attrId and the callback before calling build, and
 * onRawResultContent turns the reply text into the result.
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
 * @Description: 取消穿戴仓库物品
 */
public class UnChooseAttrRequest extends SessionManager.SessionHttpMsg {

    public String attrId;

    public UnChooseAttrRequest(String attrId, ResultCallback callBack) {
        super(true);
        this.attrId = attrId;
        setCallback(callBack);
        build();
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        // The uid is the logged-in account's id, read when the map is built.
        map.put("uid", AccountManager2.INSTANCE.getUserId());
        map.put("attr_id", attrId);
        return map;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/bag/unChose");
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            // Null or empty content returns 2 without parsing.
            return 2;
        }

        try {
            JSONObject rootObj = new JSONObject(content);
            JSONObject data = rootObj.optJSONObject("data");

            UnChooseResult result = new UnChooseResult();
            result.id = data.optString("id");
            data.optInt("type");
            data.optString("img");
            data.optInt("effect");

            // A reply without a non-empty data.id returns 2 even when the JSON parsed.
            if (!TextUtils.isEmpty(result.id)) {
                setResultObject(result);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 2;
    }

    public static class UnChooseResult {
        public String id;
    }
}
