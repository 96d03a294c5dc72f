package requests;

import java.util.Map;

import com.app.user.account.SessionManager.SessionHttpMsg;

import report2.ResultListener;

/**
 * The room's treasure batch query: the types of the queued treasure messages whose keys it names
 * (TreasurePendantPresenter.addMessages; the reply would go to the presenter's reward live data).
 * No server path for it is named anywhere, so the request is marked cancelled and not sent; the
 * listener, which only hears a success, hears nothing.
 */
public class TreasureBatchResult extends SessionHttpMsg {
    public final String roomId;
    public final String messageKeys;
    public final String type;
    public final ResultListener listener;

    public TreasureBatchResult(String roomId, String messageKeys, String type, ResultListener listener) {
        super(true);
        this.roomId = roomId;
        this.messageKeys = messageKeys;
        this.type = type;
        this.listener = listener;
        setCanceled(true);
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
