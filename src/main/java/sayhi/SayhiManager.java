package sayhi;

import com.app.common.http.HttpManager;
import com.app.live.activity.sayhi.bean.NewUserInfo;
import com.app.live.activity.sayhi.bean.SayhiTypeInfo;

import app.api.ResultCallback;
import app.logging.MainHandler;
import app.sayhi.SayhiTypeCallback;
import app.sayhi2.NewUserSayhiRequest;

/**
 * Sends the say-hi invitations to new users of a live room and keeps the invitation counts the
 * say-hi list headers show; a sent invitation adds one to them.
 */
public class SayhiManager {

    private static final SayhiManager INSTANCE = new SayhiManager();

    /** The invitation counts as known here; updated on each invitation sent. */
    public final SayhiTypeInfo typeInfo = new SayhiTypeInfo();

    public static SayhiManager getInstance() {
        return INSTANCE;
    }

    /**
     * Invites the new user of the room (targetUid is the room's video id); once the server accepts
     * it the callback hears the updated counts on the main thread, with true for a changed row.
     */
    public void sendNewUserSayhi(String targetUid, final NewUserInfo info, final SayhiTypeCallback callback) {
        if (info == null) {
            return;
        }
        HttpManager.getInstance().sendMessage(new NewUserSayhiRequest(targetUid, info.getUid(), new ResultCallback() {
            @Override
            public void onResult(int result, Object obj) {
                if (result != 1) {
                    return;
                }
                synchronized (typeInfo) {
                    typeInfo.setReguser_invited_count(typeInfo.getReguser_invited_count() + 1);
                }
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onTypeLoaded(typeInfo, true);
                        }
                    }
                });
            }
        }));
    }
}
