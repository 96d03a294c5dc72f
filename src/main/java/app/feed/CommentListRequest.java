/*
 * Fetches one page of comments on a feed through a signed POST carrying the feed id and a paging
 * cursor, and builds a CommentListResult from the reply. Gson parses each comment, and its
 * @-mention map is then parsed from the same raw JSON text. The replies nested under it get their
 * maps by position in the raw reply array. hasMore and lastId are copied straight from the reply
 * for the caller's paging.
 */
package app.feed;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;

import com.app.follow.bean.CommentBean;
import com.app.follow.bean.CommentReplayBean;
import com.app.follow.bean.CommentReplayInfo;
import com.app.follow.bean.DynamicBean;
import com.app.user.account.SessionManager;
import com.google.gson.Gson;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论列表消息
 */
public class CommentListRequest extends SessionManager.SessionHttpMsg {
    /**
     * The constructor replaces these empty-string defaults with whatever is passed, null included.
     */
    public String feedId = "", lastId = "";
    /**
     * One Gson instance per request, reused for every comment in the page.
     */
    public final Gson gson = new Gson();

    public static class CommentListResult {
        public int hasMore;
        public String lastId;
        public ArrayList<CommentBean> comments;
    }

    public CommentListRequest(String id, String last, ResultCallback callback) {
        super(false);
        lastId = last;
        feedId = id;
        //添加签名
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/feed-app/v1/comment/list");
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
    public int onRawResultContent(String content) {
        try {
            JSONObject js = new JSONObject(content);
            int status = js.optInt("status");
            if (status != 200) {
                return 2;
            }
            //评论列表
            CommentListResult result = new CommentListResult();
            // getInt throws when has_more is missing, and the broad catch below turns that into
            // return 2.
            result.hasMore = js.getInt("has_more");
            js.optString("msg");
            result.lastId = js.optString("last_id");
            JSONArray ja = js.optJSONArray("data");
            // An absent or empty data array returns 2 with no result object, so an empty page is
            // not delivered as an empty list.
            if (ja == null || ja.length() <= 0) {
                return 2;
            }
            result.comments = new ArrayList<>();
            for (int i = 0; i < ja.length(); i++) {
                //转json
                String cmStr = ja.optString(i);
                CommentBean bean = gson.fromJson(cmStr, CommentBean.class);
                if (bean != null) {
                    bean.setmAtMap(DynamicBean.parseAtJson(cmStr));
                    CommentReplayBean info = bean.getReply_list();
                    if (info != null) {
                        LinkedList<CommentReplayInfo> data = info.getData();
                        if (data != null && data.size() > 0) {
                            // Replies are paired by index: reply j of the Gson list takes its
                            // mention map from element j of the raw reply_list.data. For example,
                            // a comment with two replies reads raw entries 0 and 1.
                            JSONObject jsonDataObj = ja.getJSONObject(i);
                            JSONObject replyObj = jsonDataObj.optJSONObject("reply_list");
                            JSONArray replyJSONArray = replyObj.optJSONArray("data");
                            for (int j = 0; j < data.size(); j++) {
                                CommentReplayInfo replyInfo = data.get(j);
                                String jsonString = replyJSONArray.optString(j);
                                replyInfo.setmAtMap(DynamicBean.parseAtJson(jsonString));
                            }
                        }
                    }
                    result.comments.add(bean);
                }
            }
            setResultObject(result);
            return 1;
        } catch (Exception e) {
            LogHelper.d("MyCommentMessage", "JSONException=" + e + "==content=" + content);
            return 2;
        }
    }
}
