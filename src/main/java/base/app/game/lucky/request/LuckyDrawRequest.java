package base.app.game.lucky.request;

import java.util.Map;

import app.api.ResultCallback;

import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * The live star lottery's draw of num tickets with the board's draw code (LuckyView.startDraw).
 * No server path for it is named anywhere in the tree, so the request is marked cancelled and not
 * sent: its callback hears a failure (2) at once.
 */
public class LuckyDrawRequest extends SessionHttpMsg {
    public final String drawCode;
    public final int num;

    public LuckyDrawRequest(String drawCode, ResultCallback callback, int num) {
        super(true);
        this.drawCode = drawCode;
        this.num = num;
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
