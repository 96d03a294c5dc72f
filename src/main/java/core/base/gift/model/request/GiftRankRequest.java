/*
 * Builds the signed POST that asks for one gift's rank within a room and scene, and parses the
 * reply into the nested Result: the caller's rank, the total value and one RankUser per list row.
 * The callback is kept in a field as well as being passed to setCallback. onRawResultContent
 * returns 1 with the Result set only for status 200 with a data object; anything else, including
 * text that is not JSON, gives 2.
 */
package core.base.gift.model.request;

import app.callback.HttpCallback;

import com.app.shortvideo.gift.RankUser;
import com.app.user.account.SessionManager.SessionHttpMsg;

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
 * The gift rank of a short video for one gift (ShortGiftWorkManager.requestGift): the sender's
 * rank, the total value and the top senders. The callback hears 1 with its Result.
 */
public class GiftRankRequest extends SessionHttpMsg {

    /**
     * Filled only by onRawResultContent; rankList starts empty, so a reply with no list still
     * gives a non-null, empty list.
     */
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
        addSignature();
        setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/gift/giftRank");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("room_id", roomId);
        map.put("gift_id", giftId);
        map.put("scene_id", sceneId);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.optJSONObject("data");
            if (jsonObject.optInt("status") == 200 && data != null) {
                Result rank = new Result();
                // Rank and total value are kept as strings, and absent keys become empty strings
                // rather than null.
                rank.rank = data.optString("rank");
                rank.totalValue = data.optString("total_value");
                JSONArray list = data.optJSONArray("list");
                // Rows that are not objects are skipped, and the remaining rows keep their order;
                // uid, face and score map to userId, avatarUrl and score.
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject row = list.optJSONObject(i);
                    if (row != null) {
                        RankUser user = new RankUser();
                        user.userId = row.optString("uid");
                        user.avatarUrl = row.optString("face");
                        user.score = row.optString("score");
                        rank.rankList.add(user);
                    }
                }
                setResultObject(rank);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
