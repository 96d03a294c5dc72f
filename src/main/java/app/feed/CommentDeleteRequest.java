/*
 * Deletes a comment through a signed POST whose only form field is the comment id. The JSON reply
 * is reduced to 1 for status 200 and to 2 for anything else or for unparseable text. No result
 * object is set, so the callback sees only that code.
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

public class CommentDeleteRequest extends SessionManager.SessionHttpMsg {
    public String commentId;
    public CommentDeleteRequest(String id, ResultCallback callback) {
        super(false);
        // The id is stored before addSignature and build run, because getPostTextParam reads it
        // from this field.
        commentId = id;
        //添加签名
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/feed-app/v1/comment/delete");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // Null means no query parameters, so the id travels only in the POST body.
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
        int status;
        try {
            JSONObject js = new JSONObject(content);
            // A missing status reads as 0 through optInt, so it fails like any other non-200
            // value.
            status = js.optInt("status");
            if (status != 200) {
                return 2;
            }
        } catch (JSONException e) {
            LogHelper.d("CommentDeleteMessage", "JSONException=" + e + "==content=" + content);
            return 2;
        }
        return 1;
    }
}
