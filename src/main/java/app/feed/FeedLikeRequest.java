/*
 * Likes or unlikes a feed post through a signed POST carrying its feed id, and reads back the
 * resulting like flag. The dislike field picks the endpoint path. onRawResultContent sets either
 * the boxed is_like value or the raw reply as the result.
 */
package app.feed;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态点赞/取消点赞消息
 */
public class FeedLikeRequest extends SessionManager.SessionHttpMsg {
    public String feedId;
    /**
     * Only 1 selects the dislike path; 0 or any other value likes.
     */
    public int dislike;

    public FeedLikeRequest(String id, int dislike, ResultCallback callback) {
        super(false);
        feedId = id;
        this.dislike = dislike;
        setNeedCheckStatus(false);
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        String path = "/feed-app";
        // Example: dislike 1 builds "/feed-app/v1/feed/dislike" and dislike 0 builds
        // "/feed-app/v1/feed/like". The whole path is then passed to appendWithKey.
        path += dislike == 1 ? "/v1/feed/dislike" : "/v1/feed/like";

        return StringUtils.appendWithKey(new StringBuilder(), path);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("feed_id", feedId);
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
            // The raw reply is the result unless the 200 path with a data object replaces it with
            // the like flag.
            setResultObject(content);
            if (status == 200) {
                JSONObject jsData = js.optJSONObject("data");
                if (jsData == null) {
                    return 2;
                }
                int isLike = jsData.optInt("is_like");
                setResultObject(isLike);
                return 1;
            }
        } catch (JSONException e) {
            LogHelper.d("LikesOperateMessage", "JSONException=" + e + "==content=" + content);
        }
        // Reached for a non-200 status or for unparseable content.
        setResultObject(content);
        return 2;
    }
}
