/*
 * Sends the current user's uid and attr_id to /bag/newChoseAttr and reports 1 with a
 * BagAttrDetailResult holding data.id, or 2. The constructor stores attrId and the callback before
 * calling build, and onRawResultContent decides the result from the reply text.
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
 * @Description: 穿戴仓库物品、并使用该物品
 */
public class BagAttrDetailRequest extends SessionManager.SessionHttpMsg {

    public String attrId;

    public BagAttrDetailRequest(String attrId, ResultCallback callBack) {
        super(true);
        // Assigned before setCallback and build, so it is in place for anything build reads from
        // this object.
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
        // The uid is read from the logged-in account when the map is built, not passed to the
        // constructor.
        map.put("uid", AccountManager2.INSTANCE.getUserId());
        map.put("attr_id", attrId);
        return map;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/bag/newChoseAttr");
    }

    @Override
    public int onRawResultContent(String content) {
        // Null or empty content returns 2 without parsing.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }

        try {
            JSONObject rootObj = new JSONObject(content);
            JSONObject data = rootObj.optJSONObject("data");

            BagAttrDetailResult result = new BagAttrDetailResult();
            result.id = data.optString("id");
            data.optInt("type");
            data.optString("img");
            data.optInt("effect");

            // An empty or absent data.id counts as failure, so a reply that parses but lacks an id
            // still returns 2.
            if (!TextUtils.isEmpty(result.id)) {
                setResultObject(result);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 2;
    }

    public static class BagAttrDetailResult {
        public String id;
    }
}
