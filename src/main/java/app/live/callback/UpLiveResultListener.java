/*
 * Result callback that takes no action for any result; it only keeps the UpLiveActivity it was
 * created with.
 */
package app.live.callback;

import app.api.ResultCallback;
import com.app.live.activity.UpLiveActivity;

public class UpLiveResultListener implements ResultCallback {
    public final UpLiveActivity activity;

    public UpLiveResultListener(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Object result) {
    }
}
