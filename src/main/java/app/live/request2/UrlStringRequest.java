/*
 * Posts params that the caller fills in to a URL the caller gives. The constructor keeps the
 * callback in a field and calls neither setCallback nor build.
 */
package app.live.request2;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 用来走自定义url，且返回结果为string
 */
public class UrlStringRequest extends SessionManager.SessionHttpMsg {

    public String url;
    public ResultCallback callback;

    /**
     * The caller fills this map, and it is encoded as it stands as the POST body.
     */
    public HashMap<String, String> params = new HashMap();

    public UrlStringRequest(String url, ResultCallback callback) {
        super(false);
        this.url = url;
        this.callback = callback;
    }

    @Override
    public String getBaseUrl() {
        return url;
    }

    @Override
    public int onRawResultContent(String s) {
        setResultObject(s);
        return 1;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        return ParamEncoder.encode(params);
    }
}
