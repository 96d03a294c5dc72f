package core.base.gift.model.request;

import app.callback.HttpCallback;

import com.app.shortvideo.gift.RankUser;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The gift rank of a short video for one gift (ShortGiftWorkManager.requestGift): the sender's
 * rank, the total value and the top senders. No server path for it is named anywhere, so the
 * request is marked cancelled and not sent; its cancel hands the callback a failure (2), and the
 * panel shows its empty rank state.
 */
public class GiftRankRequest extends SessionHttpMsg {

    public static class Result {
        public String rank;
        public String totalValue;
        public List<RankUser> rankList = new ArrayList<>();
    }

    public final String roomId;
    public final String giftId;
    public final String sceneId;
    public final HttpCallback callback;

    public GiftRankRequest(String roomId, String giftId, String sceneId, HttpCallback callback) {
        super(true);
        this.roomId = roomId;
        this.giftId = giftId;
        this.sceneId = sceneId;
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
