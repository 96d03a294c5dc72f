/*
 * Fetches one page of replies to a comment through a signed POST carrying the comment id and a
 * paging cursor. Gson parses each reply, and an @-mention map read from the same raw JSON is
 * attached to it. A successful page is handed over as a ReplyListResult with the server's has_more
 * and last_id.
 */
package app.feed;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import com.app.follow.bean.CommentReplayInfo;
import com.app.follow.bean.DynamicBean;
import com.app.user.account.SessionManager;
import com.google.gson.Gson;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentReplyListRequest extends SessionManager.SessionHttpMsg {
    public String lastId, commentId;
    public Gson gson = new Gson();

    /**
     * hasMore reads 0 when the reply omits it.
     */
    public static class ReplyListResult {
        public int hasMore;
        public String lastId;
        public ArrayList<CommentReplayInfo> replies;
    }

    public CommentReplyListRequest(String cmId, String last, ResultCallback callback) {
        super(false);
        lastId = last;
        commentId = cmId;
        //添加签名
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/feed-app/v1/comment/replylist");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf turns a null lastId into the text "null", while a null commentId is put
        // into the map as null.
        params.put("last_id", String.valueOf(lastId));
        params.put("comment_id", commentId);
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String content) {
        try {
            JSONObject js = new JSONObject(content);
            int status = js.optInt("status");
            if (status == 200) {
                ReplyListResult result = new ReplyListResult();
                result.hasMore = js.optInt("has_more");
                js.optString("msg");
                result.lastId = js.optString("last_id");
                JSONArray ja = js.optJSONArray("data");
                // An absent or empty data array returns 2 and no page is delivered.
                if (ja == null || ja.length() <= 0) {
                    return 2;
                }
                result.replies = new ArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    String cmStr = ja.optString(i);
                    CommentReplayInfo bean = gson.fromJson(cmStr, CommentReplayInfo.class);
                    // Elements that Gson maps to null are skipped, so replies can hold fewer
                    // entries than the raw array.
                    if (bean != null) {
                        bean.setmAtMap(DynamicBean.parseAtJson(cmStr));
                        setResultObject(bean);
                        result.replies.add(bean);
                    }
                }
                // The page object is set last, so it replaces any per-reply object set inside the
                // loop.
                setResultObject(result);
                return 1;
            }

        } catch (JSONException e) {
            // A non-200 status and a caught JSONException both end at return 2.
            LogHelper.d("CommentReplayMessage", "JSONException=" + e + "==content=" + content);
        }
        return 2;
    }
}
