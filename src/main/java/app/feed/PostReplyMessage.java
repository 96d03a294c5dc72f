/*
 * Posts a reply to a comment, with mentions and an optional target user and reply, and parses the
 * created reply or a 400 error. The constructor stores all inputs, turns off status checking, and
 * then signs, sets the callback and builds in that order. getPostTextParam sends comment_id, text,
 * at_uid and at_obj, plus to_uid and reply_id when they are non-empty. onRawResultContent returns
 * 1 with a CommentReplayInfo, 10 with a ReplyErrorResult, or 2.
 */
package app.feed;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.follow.bean.CommentReplayInfo;
import com.app.follow.bean.DynamicAtBean;
import com.app.follow.bean.DynamicBean;
import com.app.user.account.SessionManager;
import com.google.gson.Gson;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表回复评论
 */

public class PostReplyMessage extends SessionManager.SessionHttpMsg {
    public Gson gson;
    public String commentId;
    public String text;
    public String toUid;
    public String replyId;
    public HashMap<String, DynamicAtBean> atMap;

    public PostReplyMessage(String commentId, String text, String toUid, String replyId, HashMap<String, DynamicAtBean> atMap, ResultCallback c) {
        super(false);
        // The field has no initializer, so a new Gson is always created here.
        if (gson == null) {
            gson = new Gson();
        }
        this.commentId = commentId;
        this.text = text;
        this.toUid = toUid;
        this.replyId = replyId;
        this.atMap = atMap;
        setNeedCheckStatus(false);
        addSignature();
        setCallback(c);
        build();
    }


    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/feed-app/v1/comment/reply");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("comment_id", commentId);
        map.put("text", text);
        HashMap<String, DynamicAtBean> map1 = this.atMap;
        // The array of mentioned user ids follows the map's iteration order; a null or empty map
        // sends "[]".
        JSONArray array = new JSONArray();
        if (map1 != null && map1.size() != 0) {
            for (Map.Entry<String, DynamicAtBean> item : map1.entrySet()) {
                array.put(item.getValue().getUser_id());
            }
        }
        map.put("at_uid", array.toString());
        // Empty or null values omit these keys entirely, so a reply with neither key is posted as
        // a reply to the comment alone.
        if (!TextUtils.isEmpty(toUid)) {
            map.put("to_uid", toUid);
        }
        if (!TextUtils.isEmpty(replyId)) {
            map.put("reply_id", replyId);
        }
        HashMap<String, DynamicAtBean> map2 = this.atMap;
        // Keyed by nickname, so mentions that share a nickname keep only the last one written,
        // while at_uid still lists every id. For example, ids 3 and 4 both named "y" give at_uid
        // [3,4] and one entry under "y".
        JSONObject at_obj = new JSONObject();
        if (map2 != null && map2.size() != 0) {
            try {
                for (Map.Entry<String, DynamicAtBean> item : map2.entrySet()) {
                    DynamicAtBean dynamicAtBean = item.getValue();
                    JSONObject obj = null;
                    // Null map values are skipped, and an entry is added only if its info object
                    // was filled without error.
                    if (dynamicAtBean != null) {
                        JSONObject atInfo = new JSONObject();
                        try {
                            atInfo.put("user_id", dynamicAtBean.getUser_id());
                            atInfo.put("nickname", dynamicAtBean.getNickName());
                            atInfo.put("tag", dynamicAtBean.getAtType());
                            obj = atInfo;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (obj != null) {
                        at_obj.put(item.getValue().getNickName(), obj);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        map.put("at_obj", at_obj.toString());
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String s) {
        try {
            JSONObject obj = new JSONObject(s);
            int status = obj.optInt("status");
            // Here data is read with optString, so a missing field does not raise JSONException
            // the way getString does in comment posting. The same string feeds both Gson and
            // parseAtJson.
            if (status == 200) {
                String data = obj.optString("data");
                CommentReplayInfo replayInfo = gson.fromJson(data, CommentReplayInfo.class);
                replayInfo.setmAtMap(DynamicBean.parseAtJson(obj.optString("data")));
                setResultObject(replayInfo);
                return 1;
            } else if (status == 400) {
                ReplyErrorResult error = new ReplyErrorResult();
                int code = obj.optInt("code");
                error.code = code;
                // The first details entry is copied only for code 40002; other codes leave details
                // null.
                if (code == 40002) {
                    JSONArray details = obj.optJSONArray("details");
                    if (details.length() > 0) {
                        error.details = details.optString(0);
                    }
                }
                setResultObject(error);
                return 10;
            }
        } catch (JSONException e) {
            LogHelper.d("PostReplyMessage", "JSONException=" + e + "==content=" + s);
        }
        return 2;
    }

    /**
     * Carries the 400 reply's code and, for code 40002, the first details entry.
     */
    public static class ReplyErrorResult {
        public int code;
        public String details;
    }
}
