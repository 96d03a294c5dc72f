/*
 * Result callback that ignores every code and payload; the held NotificationManagerAct is not used
 * in onResult.
 */
package app.notification.listener;

import app.api.ResultCallback;

import com.app.notification.NotificationManagerAct;

public class SilentResultCallback implements ResultCallback {
    public final NotificationManagerAct activity;

    public SilentResultCallback(NotificationManagerAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, Object data) {
        // do nothing
    }
}
