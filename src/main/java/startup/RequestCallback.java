package startup;

import android.os.Handler;
import android.os.Looper;

import app.api.ResultCallback;
import app.events.EventDispatcher;
import app.login.check.CheckLoginManager;
import app.login.check.CheckLoginStatusRequest;

/**
 * Result of the login page's check-login config request, handled on the main thread: a good
 * answer (code 1 with a CheckLoginResult) is kept by the helper and by CheckLoginManager (where the
 * login page reads it) and posted on the event bus, whose login pages redraw their login icons.
 * Other answers change nothing.
 */
public class RequestCallback implements ResultCallback {
    public final RequestHelper helper;

    public RequestCallback(RequestHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onResult(final int code, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                helper.request = null;
                if (code != 1 || !(data instanceof CheckLoginStatusRequest.CheckLoginResult)) {
                    return;
                }
                CheckLoginStatusRequest.CheckLoginResult result = (CheckLoginStatusRequest.CheckLoginResult) data;
                helper.result = result;
                CheckLoginManager.getInstance().loginResult = result;
                EventDispatcher.getDefault().post(result);
            }
        });
    }
}
