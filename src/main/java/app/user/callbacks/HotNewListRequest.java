/*
 * Builds a session HTTP GET request for a hot/new live list. It sends the action, user id,
 * optional page index, package name and position id as query parameters, and stores the parsed
 * JSON response as the result object.
 */
package app.user.callbacks;

import android.text.TextUtils;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import app.global.StringUtils;

public class HotNewListRequest extends SessionManager.SessionHttpMsg {

    /**
     * Set before build() runs. A value of 0 or less leaves the page parameter out.
     */
    public int pageIndex;

    public HotNewListRequest(int pageIndex, ResultCallback callback) {
        super(true);
        setCallback(callback);
        this.pageIndex = pageIndex;
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/live/hotnew");
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> map = new HashMap<>();
        map.put("action", "enter");
        AccountManager2 accountManager2 = AccountManager2.INSTANCE;
        map.put("userid", accountManager2.getUserId());
        // Example: pageIndex 2 adds a page_index entry built by the helper, while pageIndex 0
        // sends no page_index at all.
        if (pageIndex > 0) {
            UiHelper.appendIntAndPutLast(
                    new StringBuilder(), pageIndex, "", map, "page_index");
        }
        map.put("pid", LiveMeCommonFlavor.getPackageName());
        map.put("posid", "8503");
        return map;
    }

    @Override
    public int onRawResultContent(String content) {
        // An empty body returns 2. Any other body returns 1, even when it fails to parse as JSON
        // and no result object is set.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject response = new JSONObject(content);
            setResultObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 1;
    }
}
