/*
 * Sends a request to a URL given by the caller, with no POST body and no query parameters, and
 * ignores the reply. PING_PATH is a static path built once when the class is loaded.
 */
package app.group.request;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.util.Map;

public class PingRequest extends SessionManager.SessionHttpMsg {
    public static final String PING_PATH = StringUtils.appendWithKey(new StringBuilder(), "/ping");
    public String url;

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String response) {
        // Returns 0 for every reply without reading it.
        return 0;
    }

    public PingRequest(String url) {
        super(false);
        setCallback(new ResultCallback() {
            @Override
            public void onResult(int result, Object obj) {
                // The ping result is not used.
                String currentUrl = PingRequest.this.url;
            }
        });
        // url is assigned after setCallback and before build.
        this.url = url;
        build();
    }

    @Override
    public String getBaseUrl() {
        return this.url;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}
