/*
 * Fetches the fond list and hands the raw reply text to the callback without parsing it.
 */
package app.fond;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.global.StringUtils;
import app.api.ResultCallback;

import java.util.Map;

public class FondListRequest extends SessionManager.SessionHttpMsg {
    public FondListRequest(ResultCallback callback) {
        super(true);
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/fond/getFondList");
    }

    @Override
    public int onRawResultContent(String json) {
        if (TextUtils.isEmpty(json)) {
            return 2;
        }
        // Any non-empty body counts as success, code 1; its content, including any error status,
        // is not checked here.
        setResultObject(json);
        return 1;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }
}
