package fcm;

import android.content.Context;

import app.context.AppState;
import push.PushMessageHandler;

/**
 * The FCM side of the app's push: one instance with the app's context and the dispatcher the FCM
 * messages are handed to (the app's push message handler).
 */
public class FcmTokenManager {

    private static FcmTokenManager instance;

    public final Context context;
    public final PushMessageHandler dispatcher;

    private FcmTokenManager(Context context) {
        this.context = context;
        this.dispatcher = PushMessageHandler.getInstance();
    }

    public static synchronized FcmTokenManager getInstance() {
        if (instance == null) {
            instance = new FcmTokenManager(AppState.getContext());
        }
        return instance;
    }
}
