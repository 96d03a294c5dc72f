/*
 * Sends a signed, batchable GET request carrying the user id as uid to /material/getAllList. A
 * non-empty body counts as success and is not parsed.
 */
package app.live.callback;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import app.global.StringUtils;
import app.api.ResultCallback;

public class MaterialListRequest extends SessionManager.SessionHttpMsg {
    public String userId;

    public MaterialListRequest(String userId, ResultCallback call) {
        super(false);
        this.userId = userId;
        // the passed callback is not registered
        setCallback(null);
        addSignature();
        setCanBatch(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/material/getAllList");
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> pv = new HashMap<String, String>();
        pv.put("uid", userId);
        return pv;
    }

    @Override
    public int onRawResultContent(String rawResult) {
        // A null or empty body yields 2; any other text yields 1 without being read.
        if (TextUtils.isEmpty(rawResult)) {
            return 2;
        }
        return 1;
    }
}
