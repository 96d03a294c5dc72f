/*
 * Result callback for the live-start screen that ignores every result code and payload; the
 * activity reference is kept but not used.
 */
package app.live.callback;

import app.api.ResultCallback;
import com.app.live.activity.UpLiveActivity;

public class UpLiveIgnoredResultListener implements ResultCallback {
    public final UpLiveActivity activity;

    public UpLiveIgnoredResultListener(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultCode, Object result) {
    }
}
