/*
 * Likes or unlikes a comment through a signed POST carrying the comment id. mode picks the
 * endpoint. onRawResultContent turns the JSON reply into a code and sets a result object: the new
 * like flag on status 200, or a CommentLikeResult carrying the server's error code on status 400.
 */
package app.feed;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论点赞消息
 */
public class CommentLikeRequest extends SessionManager.SessionHttpMsg {
    /**
     * 0 selects the like endpoint; any other value, such as 1 or -1, selects dislike.
     */
    public int mode = 0;
    public String commentId;

    public CommentLikeRequest(int mode, String id, ResultCallback callback) {
        super(false);
        this.mode = mode;
        commentId = id;
        setNeedCheckStatus(false);
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        String url;
        if (mode == 0) {
            url = StringUtils.appendWithKey(new StringBuilder(), "/feed-app/v1/comment/like");
        } else {
            url = StringUtils.appendWithKey(new StringBuilder(), "/feed-app/v1/comment/dislike");
        }
        return url;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();

        params.put("comment_id", commentId);
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String content) {
        try {
            JSONObject js = new JSONObject(content);
            int status = js.optInt("status");
            if (status == 200) {
                // getJSONObject throws when "data" is absent, so that case lands in the catch
                // below and returns 2.
                JSONObject jsData = js.getJSONObject("data");
                if (jsData == null) {
                    return 2;
                }
                int isLike = jsData.optInt("is_like");
                // The like flag is boxed to an Integer and set as the result; a missing is_like
                // reads as 0.
                setResultObject(isLike);
                return 1;
            } else if (status == 400) {
                CommentLikeResult result = new CommentLikeResult();
                result.code = js.optInt("code");
                // The first entry of "details" is copied only for code 40002; any other 400 code
                // carries just the code and a null detail.
                if (result.code == 40002) {
                    JSONArray array = js.optJSONArray("details");
                    if (array != null && array.length() > 0) {
                        result.detail = array.optString(0);
                    }
                }
                setResultObject(result);
                // Any status other than 200 or 400 falls through to return 2.
                return 10;
            }
        } catch (JSONException e) {
            LogHelper.d("LikesCommentMessage", "JSONException=" + e + "==content=" + content);
        }
        return 2;
    }

    /**
     * Error payload delivered with return code 10: the server code and, for 40002, its first
     * detail string.
     */
    public static class CommentLikeResult {
        public int code;
        public String detail;
    }
}
