package sayhi;

import app.api.ResultCallback;
import app.logging.MainHandler;
import app.sayhi.SayhiTypeCallback;
import app.sayhi2.InviteNewUserJoinRequest;

import com.app.common.http.HttpManager;
import com.app.live.activity.sayhi.bean.NewUserInfo;
import com.app.live.activity.sayhi.bean.SayhiTypeInfo;

/**
 * Sends the say-hi invitations of the new-user list.
 */
public class SayhiManager {
    private static SayhiManager instance;

    public static synchronized SayhiManager getInstance() {
        if (instance == null) {
            instance = new SayhiManager();
        }
        return instance;
    }

    /**
     * Invites a new user into the live room vid. On success the callback gets the room's updated
     * invite counts on the main thread; a failed invite is not reported.
     */
    public void sendNewUserSayhi(String vid, NewUserInfo info, final SayhiTypeCallback callback) {
        if (info == null) {
            return;
        }
        HttpManager.getInstance().sendMessage(new InviteNewUserJoinRequest(vid, info.getUid(), new ResultCallback() {
            @Override
            public void onResult(int code, final Object data) {
                if (code != 1 || callback == null || !(data instanceof SayhiTypeInfo)) {
                    return;
                }
                MainHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTypeLoaded((SayhiTypeInfo) data, true);
                    }
                });
            }
        }));
    }
}
