/*
 * Result callback for the dynamic like-count push switch: on the activity's main handler it closes
 * the loading dialog and, when code is 1, flips the switch image and saves the new state for the
 * current user.
 */
package app.notification.listener;

import app.api.ResultCallback;
import app.context.AppState;
import app.util2.PrefsStore;
import com.app.notification.NotificationDynamicAct;
import com.app.user.account.AccountManager2;

/**
 * 动态推送开关回调
 */
public class DynamicNotificationToggleCallback implements ResultCallback {

    public final NotificationDynamicAct activity;

    public DynamicNotificationToggleCallback(NotificationDynamicAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, final Object result) {
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoadingDialog();
                if (code == 1) {
                    // The new state is the opposite of the current selection, so a switch shown
                    // off becomes on; any other code leaves it unchanged.
                    boolean dstState = !activity.switchImage.isSelected();
                    activity.switchImage.setSelected(dstState);
                    PrefsStore.getInstance(AppState.application)
                            .setDynamicLikeCountPushSwitch(AccountManager2.INSTANCE.getUserId(), dstState);
                }
            }
        });
    }
}
