/*
 * Builds a paged session GET to the badge list endpoint with uid, page and size parameters. A
 * reply whose "status" is 200 is parsed by AppHelper.parseUserHonor, which becomes the result
 * object, and the method returns 1. Empty, malformed or non-200 replies return 2.
 */
package app.badge.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.common.helper.AppHelper;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BadgeListRequest extends SessionManager.SessionHttpMsg {

    public String uid;
    public ResultCallback callback;
    /**
     * The default of 1 is always overwritten by the constructor argument.
     */
    public int page = 1;
    /**
     * No shown code changes this, so each request asks for 50 items.
     */
    public int size = 50;

    public BadgeListRequest(String uid, int page, ResultCallback callback) {
        super(false);
        this.uid = uid;
        this.callback = callback;
        this.page = page;
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(
                new StringBuilder(), "/Badge/getList");
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {

        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // The numbers are sent as decimal strings, so page 3 becomes "3" and size becomes "50".
        map.put("page", page + "");
        map.put("size", size + "");

        return map;
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            int status = jsonObject.optInt("status");
            if (status == 200) {
                // The parser is given the whole reply object, not a nested "data" object.
                setResultObject(AppHelper.parseUserHonor(jsonObject));
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
