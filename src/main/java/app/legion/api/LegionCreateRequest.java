package app.legion.api;

import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.Map;

/**
 * Creates a legion with the given name and introduction.
 * No server path for it is named anywhere in the tree, so the request is marked cancelled and not
 * sent: the network live data it is given hears the failure when the client drops it.
 */
public class LegionCreateRequest extends SessionHttpMsg {
    public final String name;
    public final String detail;

    public LegionCreateRequest(String name, String detail) {
        super(true);
        this.name = name;
        this.detail = detail;
        setCanceled(true);
    }

    /** No path is named, so there is no URL. */
    @Override
    public String getBaseUrl() {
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

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}
