package widget;

import com.app.user.login.view.ui.PhoneAccPwdLayout;

/**
 * The phone login layout's default widget-state listener: the layout asks nothing of it, so one
 * shared instance serves every screen.
 */
public final class DefaultWidgetStateListener implements PhoneAccPwdLayout.WidgetStateListener {
    public static final DefaultWidgetStateListener INSTANCE = new DefaultWidgetStateListener();

    private DefaultWidgetStateListener() {
    }
}
