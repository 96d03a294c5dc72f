package core.app.mall.request;

import app.api.ResultCallback;

import com.app.game.livestar.LuckyView;
import com.app.user.account.SessionManager.SessionHttpMsg;

import core.app.mall.lottery.Announcement;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * The current lottery of the mall's wheel page (MallLotteryFragment.requestLotteryInfo): its
 * activity id, prizes, the prices of one and ten draws, the rules text and the winner
 * announcements. No server path for it is named anywhere, so the request is marked cancelled and
 * not sent; its cancel hands the callback a failure (2).
 */
public class LotteryRequest extends SessionHttpMsg {

    /** One lottery, as MallLotteryFragment.showLotteryInfo reads it. */
    public static class Info {
        public String activityId;
        public ArrayList<LuckyView.Prize> prizes = new ArrayList<>();
        public int oneDrawCount;
        public int oneDrawPrice;
        public int tenDrawCount;
        public int tenDrawPrice;
        public String intro;
        public ArrayList<Announcement> announcements = new ArrayList<>();
    }

    public final ResultCallback callback;

    public LotteryRequest(ResultCallback callback) {
        super(true);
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
