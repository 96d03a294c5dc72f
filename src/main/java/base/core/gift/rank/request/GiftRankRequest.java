package base.core.gift.rank.request;

import app.callback.HttpCallback;

import com.app.user.account.SessionManager.SessionHttpMsg;

import core.app.gift.rank.GiftRankItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * A page of a short video's gift rank (ShortVideoGiftRankFragment). No server path for it is
 * named anywhere, so the request is marked cancelled and not sent; its cancel hands the callback
 * a failure (2), and the rank keeps its rows.
 */
public class GiftRankRequest extends SessionHttpMsg {

    /** A page of the rank and whether more pages are there (1). */
    public static class Result {
        public List<GiftRankItem> items = new ArrayList<>();
        public int hasMore;
    }

    public final String feedId;
    public final int page;
    public final HttpCallback callback;

    public GiftRankRequest(String feedId, int page, HttpCallback callback) {
        super(true);
        this.feedId = feedId;
        this.page = page;
        this.callback = callback;
        setCanceled(true);
    }

    @Override
    public void onCancel(JSONObject data) {
        super.onCancel(data);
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
