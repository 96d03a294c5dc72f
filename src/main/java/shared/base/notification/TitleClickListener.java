package shared.base.notification;

import android.view.View;

import com.app.notification.PlatformNotificationSettingAct;
import com.app.user.login.view.ui.ActCustomTitleLayout;

/**
 * Title bar of the platform notification settings page: back (2) closes the page; the other parts
 * do nothing.
 */
public class TitleClickListener implements ActCustomTitleLayout.OnComponentClickListener {
    public final PlatformNotificationSettingAct activity;

    public TitleClickListener(PlatformNotificationSettingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onComponentClicked(View view, byte which) {
        if (which == 2) {
            activity.finish();
        }
    }
}
