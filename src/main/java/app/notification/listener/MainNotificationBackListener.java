/*
 * Title bar click listener for the main notification settings screen: target 2 triggers
 * onBackPressed, and any other target does nothing.
 */
package app.notification.listener;

import android.view.View;

import com.app.notification.MainNotificationSettingAct;
import com.app.user.login.view.ui.ActCustomTitleLayout;

public class MainNotificationBackListener implements ActCustomTitleLayout.OnComponentClickListener {

    public final MainNotificationSettingAct activity;

    public MainNotificationBackListener(MainNotificationSettingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComponentClicked(View v, byte target) {
        if (target == 2) {
            activity.onBackPressed();
        }
    }
}
