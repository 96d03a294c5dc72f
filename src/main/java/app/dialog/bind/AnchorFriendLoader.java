package app.dialog.bind;

import com.app.common.http.HttpManager;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountInfo;
import com.app.user.account.AnchorFriend;

import app.api.ResultCallback;
import app.logging.MainHandler;

/**
 * Loads one user's profile and hands it on, on the main thread (its callers show it in their views), as an AnchorFriend, whose ship tells whether the
 * current user follows them (1), does not (0), or is unknown (-1).
 */
public class AnchorFriendLoader {

    /**
     * Gets the loaded friend on success; onFailure when the profile could not be loaded.
     */
    public interface LoadCallback {
        void onSuccess(Object friend);

        void onFailure();
    }

    /** The live video the profile is asked for from, sent along when set. */
    public String videoId;
    /** Tag of the request, so that the owner can cancel it with its other requests. */
    public String httpTag;

    public void loadFriend(String userId, final LoadCallback callback, int from) {
        AccountHttp.ProfileRequest request = new AccountHttp.ProfileRequest(userId, videoId, from, new ResultCallback() {
            @Override
            public void onResult(int code, Object result) {
                if (callback == null) {
                    return;
                }
                if (code == 1 && result instanceof AccountInfo) {
                    AccountInfo info = (AccountInfo) result;
                    AnchorFriend friend = new AnchorFriend();
                    friend.accountInfo = info;
                    friend.ship = info.relation == 0 || info.relation == 1 ? info.relation : -1;
                    MainHandler.post(() -> callback.onSuccess(friend));
                } else {
                    MainHandler.post(callback::onFailure);
                }
            }
        });
        request.setTag(httpTag);
        HttpManager.getInstance().sendMessage(request);
    }

    public void load(String userId, LoadCallback callback, int from) {
        loadFriend(userId, callback, from);
    }
}
