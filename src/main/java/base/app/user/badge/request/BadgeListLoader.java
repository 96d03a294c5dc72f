package base.app.user.badge.request;

import com.app.common.http.HttpManager;

import app.api.ResultCallback;
import app.badge.request.BadgeListRequest;

/**
 * Loads a user's badge wall: the first page of their badges (BadgeListRequest), answered to the
 * callback.
 */
public class BadgeListLoader {

    public void load(String uid, ResultCallback callback) {
        HttpManager.getInstance().sendMessage(new BadgeListRequest(uid, 1, callback));
    }
}
