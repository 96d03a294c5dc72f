/*
 * Posts a comment on a feed item, together with the users it mentions, and parses either the
 * created comment or a 400 error. The constructor stores the feed id, text and mention map, turns
 * off status checking, and then signs, sets the callback and builds. getPostTextParam turns the
 * mention map into the two parameters at_uid and at_obj. onRawResultContent returns 1 with a
 * CommentBean, 10 with a CommentErrorResult, or 2 otherwise.
 */
package app.feed;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.follow.bean.CommentBean;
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
 * 发表评论
 */

public class PostCommentMessage extends SessionManager.SessionHttpMsg {
    public Gson gson;
    public String feedId;
    public String text;
    /**
     * Only the values are used; the keys are never sent.
     */
    public HashMap<String, DynamicAtBean> atMap;

    public PostCommentMessage(String feedId, String text, HashMap<String, DynamicAtBean> atSet, ResultCallback c) {
        super(false);
        // The field has no initializer, so this always creates a new Gson.
        if (gson == null) {
            gson = new Gson();
        }
        this.feedId = feedId;
        this.text = text;
        this.atMap = atSet;
        setNeedCheckStatus(false);
        addSignature();
        setCallback(c);
        build();
    }


    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/feed-app/v1/comment/add");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("feed_id", feedId);
        map.put("text", text);
        HashMap<String, DynamicAtBean> map1 = atMap;
        // at_uid is a JSON array of mentioned user ids in the map's iteration order; a null or
        // empty map sends "[]".
        JSONArray array = new JSONArray();
        if (map1 != null && map1.size() != 0) {
            for (Map.Entry<String, DynamicAtBean> item : map1.entrySet()) {
                array.put(item.getValue().getUser_id());
            }
        }
        map.put("at_uid", array.toString());
        HashMap<String, DynamicAtBean> map2 = atMap;
        // at_obj is keyed by each mention's nickname, so two mentions with the same nickname
        // collide. For example, mentions with ids 1 and 2 that share the nickname "x" give at_uid
        // [1,2], but at_obj keeps only the one written last under "x".
        JSONObject at_obj = new JSONObject();
        if (map2 != null && map2.size() != 0) {
            try {
                for (Map.Entry<String, DynamicAtBean> item : map2.entrySet()) {
                    DynamicAtBean dynamicAtBean = item.getValue();
                    JSONObject obj = null;
                    // Null map values are skipped here, and an entry is added only when its info
                    // object was built without error.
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
            if (status == 200) {
                String data = obj.getString("data");
                CommentBean bean = gson.fromJson(data, CommentBean.class);
                bean.setmAtMap(DynamicBean.parseAtJson(obj.getString("data")));
                setResultObject(bean);
                return 1;
            } else if (status == 400) {
                CommentErrorResult error = new CommentErrorResult();
                int code = obj.optInt("code");
                error.code = code;
                // Only code 40002 copies the first entry of details; for any other code, details
                // stays null.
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
            LogHelper.d("PostCommentMessage", "JSONException=" + e + "==content=" + s);
        }
        return 2;
    }
    /**
     * Result object for the status-400 branch: the server's code, plus the first details entry
     * when the code is 40002.
     */
    public static class CommentErrorResult {
        public int code;
        public String details;
    }
}
