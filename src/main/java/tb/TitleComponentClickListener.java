package tb;

import android.view.View;

import com.app.user.account.social.view.activity.SnsConnectActivity;
import com.app.user.login.view.ui.ActCustomTitleLayout;

/**
 * Title bar of the social-accounts page: its back component (type 2) leaves the page the way the
 * back key does (not while a bind is loading).
 */
public class TitleComponentClickListener implements ActCustomTitleLayout.OnComponentClickListener {
    public final SnsConnectActivity activity;

    public TitleComponentClickListener(SnsConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComponentClicked(View portal, byte which) {
        if (which == 2) {
            activity.onBackPressed();
        }
    }
}
