/*
 * Result callback that discards every code and payload; onResult leaves the held
 * NotificationManagerAct untouched.
 */
package app.notification.listener;

import app.api.ResultCallback;

import com.app.notification.NotificationManagerAct;

public class EmptyResultCallback implements ResultCallback {
    public final NotificationManagerAct activity;

    public EmptyResultCallback(NotificationManagerAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, Object data) {
        // no action
    }

}
