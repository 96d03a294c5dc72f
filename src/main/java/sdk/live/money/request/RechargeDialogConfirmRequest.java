package sdk.live.money.request;

import java.util.Map;

import app.callback.HttpCallback;
import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * Tells the server that the user confirmed (OK) the first-recharge result dialog (RechargeFirstResultDialog.dismiss). No server path for it is named anywhere, so the request
 * is marked cancelled and not sent, and its callback hears a failure (2) at once.
 */
public class RechargeDialogConfirmRequest extends SessionHttpMsg {

    public RechargeDialogConfirmRequest(HttpCallback callback) {
        super(true);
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
