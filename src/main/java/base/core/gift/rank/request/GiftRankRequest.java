/*
 * Posts a feed id and page number to the video gift rank path and parses the JSON reply into a
 * Result of GiftRankItem rows plus the has_more value. The constructor stores its arguments, then
 * signs the request and registers the callback. The request body carries feed_id and page, and no
 * query parameters are added. onRawResultContent returns 1 with the Result set only when the
 * status is 200 and a data object is present; any other reply, or a parse error, returns 2.
 */
package base.core.gift.rank.request;

import app.callback.HttpCallback;

import com.app.user.account.SessionManager.SessionHttpMsg;

import core.app.gift.rank.GiftRankItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import app.global.StringUtils;
import app.params.ParamEncoder;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONArray;

import org.json.JSONObject;

/**
 * A page of a short video's gift rank (ShortVideoGiftRankFragment): the callback hears 1 with
 * its Result (the senders and has_more).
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
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/gift/videoGiftRank");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("feed_id", feedId);
        map.put("page", String.valueOf(page));
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            // A reply whose status is not 200, or that has no data object, falls through to return
            // 2 without setting any result object.
            if (jsonObject.optInt("status") == 200 && data != null) {
                Result page = new Result();
                JSONArray list = data.optJSONArray("list");
                // A missing list still succeeds with an empty items list; null rows are skipped,
                // so items can be shorter than the JSON array.
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject row = list.optJSONObject(i);
                    if (row != null) {
                        GiftRankItem item = new GiftRankItem();
                        item.userId = row.optString("uid");
                        item.userName = row.optString("nickname");
                        item.avatarUrl = row.optString("face");
                        item.verifiedType = row.optInt("is_verified");
                        // Missing numeric fields read as 0 and missing strings as empty text, so a
                        // partial row still becomes an item.
                        item.starCount = row.optInt("star_count");
                        item.starAmount = row.optLong("star_amount");
                        item.coinCount = row.optInt("coin_count");
                        item.coinAmount = row.optInt("coin_amount");
                        item.giftTime = row.optLong("time");
                        page.items.add(item);
                    }
                }
                // Read after the rows, so a page with no list can still report whether more pages
                // follow.
                page.hasMore = data.optInt("has_more");
                setResultObject(page);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached both for a rejected reply and after a JSONException, which is printed and not
        // rethrown.
        return 2;
    }
}
