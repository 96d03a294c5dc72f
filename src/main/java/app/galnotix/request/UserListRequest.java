/*
 * Requests one page of the galnoTix user list through a signed POST that sends page, pagesize and,
 * only when non-empty, a type filter. A reply with status 200 and a data object is parsed into a
 * BoostListResponse and reported as 1. An empty response, any other status, a missing data object
 * or malformed JSON reports 2 and sets no result object.
 */
package app.galnotix.request;

import android.text.TextUtils;

import app.params.ParamEncoder;

import app.boost.BoostListResponse;
import app.api.ResultCallback;
import app.global.StringUtils;
import app.user.callbacks.UiHelper;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged request for the galnoTix user list, with an optional type filter.
 */
public class UserListRequest extends SessionManager.SessionHttpMsg  {
    public final int page;
    public final int pageSize;
    /**
     * Mutable and non-final; the three-argument constructor leaves it "", which means no filter is
     * sent.
     */
    public String type;

    public UserListRequest(int page, int pageSize, ResultCallback callback) {
        super(true);
        this.type = "";
        setCallback(callback);
        this.page = page;
        this.pageSize = pageSize;
        addSignature();
    }

    public UserListRequest(int page, int pageSize, String type, ResultCallback callback) {
        super(true);
        // Set to "" and then overwritten by the argument, so a null type can end up here;
        // TextUtils.isEmpty treats null as empty, so no filter is sent in that case.
        this.type = "";
        setCallback(callback);
        this.page = page;
        this.pageSize = pageSize;
        this.type = type;
        addSignature();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/galnoTix/getUserList");
    }

    @Override
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        // Adds the page and pagesize entries through the UiHelper helpers, with the first call's
        // result passed into the second.
        UiHelper.appendIntToMap(UiHelper.appendIntAndPut(new StringBuilder(), this.page, "", hashMap, "page"), this.pageSize, "", hashMap, "pagesize");
        // Null or "" leaves out the type key entirely instead of sending an empty value.
        if (!TextUtils.isEmpty(this.type)) {
            hashMap.put("type", this.type);
        }
        return ParamEncoder.encode(hashMap);
    }

    @Override
    public int onRawResultContent(String response) {
        if (TextUtils.isEmpty(response)) {
            return 2;
        }
        try {
            JSONObject json = new JSONObject(response);
            // Only status 200 continues; a reply such as {"status":500} falls through to return 2.
            if (json.optInt("status") == 200) {
                JSONObject data = json.optJSONObject("data");
                // Status 200 without a data object still counts as failure.
                if (data == null) {
                    return 2;
                }
                setResultObject(BoostListResponse.fromJson(data));
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}
