/*
 * Session HTTP request for one page of the home page list. The constructor stores the page index,
 * page size and an optional gender filter, sets the callback, marks the request batchable and then
 * builds it. All parameters go in the query map, with no POST body. The raw reply text is stored
 * as a JSONObject result.
 */
package app.user.callbacks;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageRequest extends SessionManager.SessionHttpMsg {
    /**
     * Defaults to "1"; the constructor replaces it only with a non-empty filter, so a null or ""
     * filter keeps "1".
     */
    public String gender = "1";
    public int pageIndex;
    public int pageSize;

    public HomePageRequest(boolean bGet, int position, int howMany, String genderFilter, ResultCallback result) {
        super(true);
        this.pageIndex = position;
        this.pageSize = howMany;
        if (!TextUtils.isEmpty(genderFilter)) {
            this.gender = genderFilter;
        }
        setCallback(result);
        setCanBatch(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder builder = new StringBuilder();
        return StringUtils.appendWithKey(builder, "/live/homepageNew");
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // The action is always "enter", and countryCode comes from getCountryCode.
        String currentAction = "enter";
        HashMap params = new HashMap();
        params.put("action", currentAction);
        params.put("userid", AccountManager2.INSTANCE.getUserId());
        // Each helper writes the int as text under its key. The first returns a fresh builder, so
        // page_size and page_index do not share text: size 30 and index 2 give "30" and "2".
        UiHelper.appendIntToMap(UiHelper.appendIntAndPut(new StringBuilder(), pageSize, "", params, "page_size"),
                pageIndex, "", params, "page_index");
        params.put("gender", gender);
        params.put("pid", LiveMeCommonFlavor.getPackageName());
        params.put("posid", "8001");
        params.put("countryCode", getCountryCode());
        return params;
    }

    @Override
    public int onRawResultContent(String rawContent) {
        // A null or empty body returns 2 at once, without any parsing.
        if (TextUtils.isEmpty(rawContent)) {
            return 2;
        }
        try {
            setResultObject(new JSONObject(rawContent));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 1;
    }
}
