/*
 * Applies a notification-manager setting result. On code 1 with a ConverseSettingInfo payload it
 * posts work to MainHandler that sets the activity's managerOpened flag from useroff, redraws the
 * switch and saves the flag in PrefsStore. That work then shows or hides the banner to match. Any
 * other code or payload is ignored.
 */
package app.notification.listener;

import android.view.View;

import app.api.ResultCallback;
import app.logging.MainHandler;
import app.util2.PrefsStore;

import com.app.notification.NotificationManagerAct;

public class ManagerResultCallback implements ResultCallback {
    public final NotificationManagerAct activity;

    public ManagerResultCallback(NotificationManagerAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, Object data) {
        // instanceof is false for null, so a missing payload is ignored along with any other type.
        if (code == 1 && data instanceof ConverseSettingInfo) {
            MainHandler.post2(new Runnable() {
                @Override
                public void run() {
                    ConverseSettingInfo info = (ConverseSettingInfo)data;
                    NotificationManagerAct activity = ManagerResultCallback.this.activity;
                    // Only useroff 0 means opened; useroff 1 gives false, which turns the switch
                    // off and hides the banner.
                    activity.managerOpened = info.useroff == 0;
                    NotificationManagerAct.updateSwitch(activity,
                            activity.switchView, activity.managerOpened);
                    // Saved after the switch update and taken from the flag just set, so the
                    // stored value matches what is shown.
                    PrefsStore.getInstance(ManagerResultCallback.this.activity)
                            .setNotifiManagerOpened(ManagerResultCallback.this.activity.managerOpened);
                    NotificationManagerAct current = ManagerResultCallback.this.activity;
                    View bannerView = current.bannerView;
                    // The banner is optional; when it is null only the switch and the preference
                    // change.
                    if (bannerView != null) {
                        bannerView.setVisibility(current.managerOpened ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }
}
