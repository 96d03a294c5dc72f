/*
 * Sends a request to a URL chosen by the caller, posts whatever postParams holds when the body is
 * built, and returns the raw reply text as the result. Callers must fill postParams before the
 * body is built.
 */
package app.live.request2;

import java.util.HashMap;
import java.util.Map;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager;

public class RawUrlRequest extends SessionManager.SessionHttpMsg {
    public String baseUrl;
    public ResultCallback callback;

    public RawUrlRequest(String baseUrl, ResultCallback callback) {
        super(false);
        this.baseUrl = baseUrl;
        this.callback = callback;
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        return ParamEncoder.encode(postParams);
    }
    public HashMap<String, String> postParams = new HashMap<>();

    @Override
    public int onRawResultContent(String content) {
        // The content is not parsed, so even null or empty content is set as the result and
        // reported as 1.
        setResultObject(content);
        return 1;
    }
}
