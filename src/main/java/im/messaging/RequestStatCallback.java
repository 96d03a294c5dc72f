/*
 * Forwards each IM request stat to the app's dispatcher as a throwable report, folding code and
 * ext into one key.
 */
package im.messaging;

import com.app.util.AppActionDispatcher;
import com.im.imlogic.IMBaseHelper;

import app.context.AppState;

public class RequestStatCallback implements IMBaseHelper.IMRequestStatListener {
    public RequestStatCallback(IMReporter outer) {
    }

    public void onIMRequest(String uid, boolean success, long authMs, long sendTs, long recvTs, int code, String ext, Throwable throwable) {
        AppActionDispatcher d = (AppActionDispatcher) AppState.sessionListener;
        // Example: code 404 and ext "auth" give key "404_auth"; a null ext gives "404_null".
        String key = code + "_" + ext;
        // AppState.sessionListener must be an AppActionDispatcher, otherwise the cast throws.
        d.reportThrowable(uid, success, sendTs, recvTs, 0L, 0L, authMs, 0L, throwable, key , 2);
    }
}
