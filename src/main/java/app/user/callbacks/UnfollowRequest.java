/*
 * Sends an unfollow request for one user, with the user id as the query parameter open_id. The
 * constructor adds the signature, sets the callback, then builds, in that order.
 * onRawResultContent parses the reply. Status 200 posts an unchecked selection event, flags home
 * data for refresh, tells the session listener the user is unfollowed and returns 1. Any other
 * status, or unparsable JSON, returns 2.
 */
package app.user.callbacks;

import adapter.SelectableItem;
import app.context.AppState;
import app.api.ResultCallback;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.account.SessionManager.SessionHttpMsg;
import com.ralviria.recordlib.service.util.LogHelper;
import com.app.util.AppSessionListener;
import app.events.EventDispatcher;
import app.dialog.bind.FollowManager.FollowRequest;
import app.global.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消关注HTTP请求
 */
public class UnfollowRequest extends SessionHttpMsg {
    public String openId;

    public UnfollowRequest(FollowRequest request, ResultCallback callback) {
        super(false);
        this.openId = request.userId;
        this.addSignature();
        this.setCallback(callback);
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/follow/unfollower");
    }

    @Override
    public String getPostTextParam() {
        // No body is sent, because the only parameter travels in the query string.
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> params = new HashMap<>();
        params.put("open_id", this.openId);
        return params;
    }

    @Override
    public int onRawResultContent(String resultContent) {
        try {
            JSONObject jsonObj = new JSONObject(resultContent);
            // optInt yields 0 when status is missing, which falls into the failure branch.
            int status = jsonObj.optInt("status");
            if (status == 200) {
                // 关注状态改变, 刷新关注列表
                SelectableItem selItem = new SelectableItem();
                selItem.key = this.openId;
                selItem.checked = false;
                selItem.position = 1;
                EventDispatcher.getDefault().post(selItem);
                // Sets the home data manager's needRefresh flag.
                HomePageDataMgr.Holder.INSTANCE.needRefresh = true;
                ((AppSessionListener) AppState.sessionListener).followUser(this.openId, false);
                // A session listener that is not an AppSessionListener throws ClassCastException
                // from the line above. This is not caught here, so the call never reaches return
                // 1.
                return 1;
            } else {
                LogHelper.d("CancelFriendMessage", "status fail=" + status);
                return 2;
            }
        } catch (JSONException rev) {
            LogHelper.d("CancelFriendMessage", "JSONException=" + rev);
            rev.printStackTrace();
            return 2;
        }
    }
}
