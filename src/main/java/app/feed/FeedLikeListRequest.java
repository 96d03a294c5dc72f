/*
 * Fetches one page of users who liked a feed post through a signed POST with the feed id and a
 * paging cursor. Each entry of the reply's data array is read field by field into a
 * DynamicLikesBean. The list is delivered inside a LikeListResult with the server's has_more and
 * last_id; on failure the raw reply becomes the result instead.
 */
package app.feed;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import com.app.follow.bean.DynamicLikesBean;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞列表消息
 */
public class FeedLikeListRequest extends SessionManager.SessionHttpMsg {
    public String feedId, lastId;

    /**
     * One page of likers; hasMore reads 0 when the reply omits it.
     */
    public static class LikeListResult {
        public int hasMore;
        public String lastId;
        public List<DynamicLikesBean> likes;
    }

    public FeedLikeListRequest(String id, String last, ResultCallback callback) {
        super(false);
        feedId = id;
        lastId = last;
        setNeedCheckStatus(false);
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/feed-app/v1/feed/likelist");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("feed_id", feedId);
        params.put("last_id", lastId);
        return ParamEncoder.encode(params);
    }

    @Override
    public void onCancel(JSONObject message) {
        super.onCancel(message);
    }

    @Override
    public void onError(Exception error) {
        super.onError(error);
    }

    @Override
    public int onRawResultContent(String content) {
        try {
            JSONObject js = new JSONObject(content);
            int status = js.optInt("status");
            if (status == 200) {
                LikeListResult result = new LikeListResult();
                result.hasMore = js.optInt("has_more");
                js.optString("msg");
                result.lastId = js.optString("last_id");
                JSONArray ja = js.optJSONArray("data");
                // Only an absent data array fails; an empty array gives code 1 with an empty likes
                // list.
                if (ja == null) {
                    setResultObject(content);
                    return 2;
                }
                List<DynamicLikesBean> list = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    // Each entry has its own try: an entry that throws is logged and skipped, and
                    // the rest of the page still loads.
                    try {
                        JSONObject tachFullObj = ja.optJSONObject(i);
                        // Entries that are not objects, such as a bare string, come back null from
                        // optJSONObject and are skipped.
                        if (tachFullObj == null) {
                            continue;
                        }
                        DynamicLikesBean likesBean = new DynamicLikesBean();
                        likesBean.setFace(tachFullObj.optString("face"));
                        likesBean.setUid(tachFullObj.optString("uid"));
                        // Only the value 1 marks the flag true; 0, 2 or a missing field all give
                        // false.
                        likesBean.setNft_user(tachFullObj.optInt("nft_user") == 1);
                        likesBean.setNickname(tachFullObj.optString("nickname"));
                        list.add(likesBean);
                    } catch (Exception e) {
                        LogHelper.d("LikesListMessage", "Exception=" + e + "==content=" + content);
                    }
                }
                result.likes = list;
                setResultObject(result);
                return 1;
            }

        } catch (JSONException e) {
            LogHelper.d("LikesListMessage", "JSONException=" + e + "==content=" + content);
        }
        // Reached for a non-200 status or when the outer parse throws, with the raw reply as the
        // result.
        setResultObject(content);
        return 2;
    }
}
