/*
 * Requests the theme for an app id and the current account's area from /theme/get, sent as query
 * parameters. The raw reply text is kept as the result object without checking its status.
 */
package theme;

import android.text.TextUtils;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import app.global.StringUtils;
import app.api.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public class ThemeRequest extends SessionManager.SessionHttpMsg {

    public String  appId;

    public ThemeRequest(String appId, ResultCallback callback) {
        super(false);
        this.appId = appId;
        setCallback(callback);
        build();
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> text = new HashMap<>();
        text.put("app_id", appId);
        // The area comes from the current account when the parameters are built, so
        // getCurrentAccount() must return an account at that point.
        text.put("area", AccountManager2.INSTANCE.getCurrentAccount().area);
        return text;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/theme/get");
    }

    @Override
    public int onRawResultContent(String resultContent) {
        // An empty reply gives 2; any non-empty text gives 1, whatever its status field says.
        if (TextUtils.isEmpty(resultContent))
            return 2;

        try {

            setResultObject(resultContent);
            return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 2;
    }

}
