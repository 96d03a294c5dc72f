/*
 * Runs the login-status check request and keeps the latest CheckLoginResult in a process-wide
 * singleton. checkLoginStatus builds a CheckLoginStatusRequest whose callback hops to the main
 * thread and folds the parsed result into loginResult. It then either notifies the caller's
 * LoadCallback or, when none was given, posts loginResult on the default EventDispatcher.
 */
package app.login.check;

import android.os.Handler;
import android.os.Looper;

import app.api.ResultCallback;
import app.events.EventDispatcher;
import app.homepage.data.LoadCallback;

import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;

public class CheckLoginManager {

    /**
     * Created lazily by getInstance with a double-checked lock on the class; the field is public,
     * so it can also be read or replaced directly.
     */
    public static CheckLoginManager instance;
    /**
     * Latest merged result, null until the first successful check; the posted runnable in
     * checkLoginStatus writes it on the main thread.
     */
    public CheckLoginStatusRequest.CheckLoginResult loginResult;

    public Handler handler = new Handler(Looper.getMainLooper());

    public static CheckLoginManager getInstance() {
        if (instance == null) {
            synchronized (CheckLoginManager.class) {
                if (instance == null) {
                    instance = new CheckLoginManager();
                }
            }
        }
        return instance;
    }

    public void checkLoginStatus(final LoadCallback callback) {
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onResult(final int resultCode, final Object data) {
                // Posting to the main looper moves every state change and callback onto the main
                // thread, whatever thread delivered the reply.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only code 1 with a CheckLoginResult counts as success; any other code,
                        // or null or foreign data, goes to the failure branch.
                        if (resultCode == 1 && data != null && data instanceof CheckLoginStatusRequest.CheckLoginResult) {
                            CheckLoginStatusRequest.CheckLoginResult result = (CheckLoginStatusRequest.CheckLoginResult) data;
                            boolean isLoggedIn = AccountManager2.INSTANCE.isLoggedIn();
                            if (isLoggedIn) {
                                loginResult = result;
                            } else {
                                // Logged out: only five fields are copied, so agree values from an
                                // earlier logged-in result survive, and a freshly created holder
                                // keeps its defaults for them.
                                if (loginResult == null) {
                                    loginResult = new CheckLoginStatusRequest.CheckLoginResult();
                                }
                                loginResult.fbStarts = result.fbStarts;
                                loginResult.ext = result.ext;
                                loginResult.type = result.type;
                                loginResult.mobile = result.mobile;
                                loginResult.navigationConfig = result.navigationConfig;
                            }
                            // A caller callback replaces the event; with no callback the merged
                            // loginResult is broadcast instead.
                            if (callback != null) {
                                callback.onFinish();
                            } else {
                                EventDispatcher.getDefault().post(loginResult);
                            }
                        } else {
                            // On failure with a null callback nobody is told, and no event is
                            // posted.
                            if (callback != null) {
                                callback.onError();
                            }
                        }
                    }
                });
            }
        };
        CheckLoginStatusRequest checkLoginStatusRequest = new CheckLoginStatusRequest(resultCallback);
        HttpManager.getInstance().sendMessage(checkLoginStatusRequest);
    }
}
