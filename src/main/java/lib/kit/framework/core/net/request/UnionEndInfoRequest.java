package lib.kit.framework.core.net.request;

import java.util.Map;

import app.api.ResultCallback;
import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * The end figures (diamonds, new fans) of a union live for its end dialog. No server path for it
 * is named anywhere, so the request is marked cancelled and not sent, and its callback hears a
 * failure (2) at once.
 */
public class UnionEndInfoRequest extends SessionHttpMsg {
    public final String vid;

    public UnionEndInfoRequest(String vid, ResultCallback callback) {
        super(true);
        this.vid = vid;
        setCanceled(true);
        if (callback != null) {
            callback.onResult(2, null);
        }
    }

    /** No path is named, so there is no URL. */
    @Override
    public String getBaseUrl() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String result) {
        return 2;
    }
}
