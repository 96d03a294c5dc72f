package jsbridge;

import com.app.util.AppActionDispatcher;

import app.api.ResultCallback;
import homepage.newcomer.NewcomerResultCallback;

/** The answer to pinning the inviter's conversation for a newcomer, handed to the newcomer dialog's callback. */
public class ConversePinCallback implements ResultCallback {

    public final AppActionDispatcher dispatcher;
    public final NewcomerResultCallback callback;

    public ConversePinCallback(AppActionDispatcher dispatcher, NewcomerResultCallback callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public void onResult(int result, Object data) {
        if (callback != null) {
            callback.onResult(result, data);
        }
    }
}
