/*
 * Fetches the current lottery for the mall wheel page and turns the JSON reply into an Info. The
 * constructor signs the request and registers the caller's callback. The reply text then goes
 * through onRawResultContent: it fills an Info, attaches it as the result object and returns 1, or
 * returns 2 when the reply is not usable. parsePrize reads a single prize object and is public
 * static, so it needs no request instance.
 */
package core.app.mall.request;

import app.api.ResultCallback;

import com.app.game.livestar.LuckyView;
import com.app.user.account.SessionManager.SessionHttpMsg;

import core.app.mall.lottery.Announcement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.global.StringUtils;
import app.params.ParamEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The current lottery of the mall's wheel page (MallLotteryFragment.requestLotteryInfo): its
 * activity id, prizes, the prices of one and ten draws, the rules text and the winner
 * announcements. The callback hears 1 with its Info.
 */
public class LotteryRequest extends SessionHttpMsg {

    /** One lottery, as MallLotteryFragment.showLotteryInfo reads it. */
    public static class Info {
        public String activityId;
        /**
         * Starts empty rather than null, so a reply without a prizes array still gives a list a
         * reader can iterate.
         */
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
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/mall/lottery");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        // An empty map is encoded, so the POST body carries no lottery-specific fields.
        return ParamEncoder.encode(new HashMap<String, String>());
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            // Both checks must pass. A status other than 200, or a data value that is missing or
            // not an object, falls through to 2 even when the JSON parsed; for example
            // {"status":200,"data":null} gives 2.
            if (jsonObject.optInt("status") == 200 && data != null) {
                Info info = new Info();
                info.activityId = data.optString("activity_id");
                JSONArray prizes = data.optJSONArray("prizes");
                // A missing prizes array ends the loop at once. Entries that are not objects are
                // skipped, so [{...}, 5] gives one prize.
                for (int i = 0; prizes != null && i < prizes.length(); i++) {
                    JSONObject item = prizes.optJSONObject(i);
                    if (item != null) {
                        info.prizes.add(parsePrize(item));
                    }
                }
                // Missing counts and prices read as 0, so a reply without ten_draw_price gives
                // tenDrawPrice 0 rather than an error.
                info.oneDrawCount = data.optInt("one_draw_count");
                info.oneDrawPrice = data.optInt("one_draw_price");
                info.tenDrawCount = data.optInt("ten_draw_count");
                info.tenDrawPrice = data.optInt("ten_draw_price");
                info.intro = data.optString("intro");
                JSONArray announcements = data.optJSONArray("announcements");
                for (int i = 0; announcements != null && i < announcements.length(); i++) {
                    JSONObject item = announcements.optJSONObject(i);
                    if (item != null) {
                        Announcement announcement = new Announcement();
                        announcement.userName = item.optString("nickname");
                        announcement.avatarUrl = item.optString("face");
                        announcement.prefix = item.optString("prefix");
                        announcement.content = item.optString("content");
                        info.announcements.add(announcement);
                    }
                }
                // The Info is attached before 1 is returned; on the 2 path no result object is set
                // here.
                setResultObject(info);
                return 1;
            }
        } catch (JSONException e) {
            // Only a reply that is not valid JSON lands here, and it then gets the same 2 as a bad
            // status.
            e.printStackTrace();
        }
        return 2;
    }

    /** A prize of the wheel or of a draw (goods_id, name, prize_type, icon, count). */
    public static LuckyView.Prize parsePrize(JSONObject item) {
        LuckyView.Prize prize = new LuckyView.Prize();
        // optString gives an empty string for an absent key and optInt gives 0, so a partial prize
        // object still yields a Prize holding those defaults.
        prize.goodsId = item.optString("goods_id");
        prize.name = item.optString("name");
        prize.prizeType = item.optInt("prize_type");
        prize.icon = item.optString("icon");
        prize.count = item.optInt("count");
        return prize;
    }
}
