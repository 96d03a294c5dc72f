package base.app.live.listener;

import android.view.View;

import com.app.live.activity.MyMomentActivity;
import com.app.user.login.view.ui.ActCustomTitleLayout;

/**
 * The moments page's title bar: the back component (type 2) goes back; other components do
 * nothing.
 */
public class TitleClickListener implements ActCustomTitleLayout.OnComponentClickListener {
    public final MyMomentActivity activity;

    public TitleClickListener(MyMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComponentClicked(View view, byte componentType) {
        if (componentType == 2) {
            activity.onBackPressed();
        }
    }
}
