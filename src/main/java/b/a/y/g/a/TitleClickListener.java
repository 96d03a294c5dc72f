package b.a.y.g.a;

import android.view.View;

import com.app.dynamic.view.activity.DynamicDetailActivity;
import com.app.user.login.view.ui.ActCustomTitleLayout;

/**
 * The feed detail page's title bar: back (2) leaves the page, the menu (3) opens the page's more
 * menu; other parts do nothing.
 */
public class TitleClickListener implements ActCustomTitleLayout.OnComponentClickListener {
    public final DynamicDetailActivity activity;

    public TitleClickListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComponentClicked(View portal, byte which) {
        if (which == 2) {
            activity.onBackPressed();
        } else if (which == 3) {
            activity.showMoreMenu();
        }
    }
}
