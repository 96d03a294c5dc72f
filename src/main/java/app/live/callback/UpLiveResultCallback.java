/*
 * Ignores the code and result it receives and, for every result, posts to the activity's main
 * handler a JsBridgeRouter dispatch with 0 and two nulls.
 */
package app.live.callback;

import com.app.live.activity.UpLiveActivity;

import app.api.ResultCallback;
import jsbridge.JsBridgeRouter;

public class UpLiveResultCallback implements ResultCallback {
    public final UpLiveActivity activity;

    public UpLiveResultCallback(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override // callback.ResultCallback
    public void onResult(int code, Object result) {
        this.activity.mainHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                JsBridgeRouter.getInstance().dispatch(0, null, null);
            }
        });
    }
}
