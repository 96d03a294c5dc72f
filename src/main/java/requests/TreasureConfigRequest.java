package requests;

import java.util.Map;

import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * The room's treasure pendant config (TreasurePendantPresenter; the reply would go to the
 * presenter's open-box live data). No server path for it is named anywhere, so the request is
 * marked cancelled and not sent.
 */
public class TreasureConfigRequest extends SessionHttpMsg {
    public final String roomId;

    public TreasureConfigRequest(String roomId) {
        super(true);
        this.roomId = roomId;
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
