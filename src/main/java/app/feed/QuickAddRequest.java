/*
 * Posts a quick-add request for a feed. A type entry and the current account's area are added to
 * the caller's parameter map before it is encoded as the body. The reply yields only a code: 1 for
 * status 200, and 2 for anything else or for empty or unparseable text.
 */
package app.feed;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import app.user.callbacks.UiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickAddRequest extends SessionManager.SessionHttpMsg {

    /**
     * The map is kept by reference, so the entries added in getPostTextParam land in the caller's
     * map too.
     */
    public HashMap<String, String> params;

    public final int type;

    public QuickAddRequest(int type, HashMap<String, String> params, ResultCallback callback) {
        super(false);
        this.type = type;
        this.params = params;
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/feed-app/v1/feed/quickAdd");
    }

    @Override
    public String getPostTextParam() {
        // A null map from the constructor is replaced here, so the body carries at least the area
        // entry.
        if (this.params == null) {
            this.params = new HashMap<>();
        }

        UiHelper.appendIntToMap(new StringBuilder(), type, "", this.params, "type");

        // This overwrites any area the caller put in the map, and it needs getCurrentAccount() to
        // return an account.
        params.put("area", AccountManager2.INSTANCE.getCurrentAccount().area);

        return ParamEncoder.encode(this.params);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String s) {
        int status;
        // Null or empty text returns 2 before parsing.
        if (TextUtils.isEmpty(s)) {
            return 2;
        }

        try {
            JSONObject js = new JSONObject(s);
            status = js.optInt("status");
            if (status != 200) {
                return 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }

        return 1;
    }
}
