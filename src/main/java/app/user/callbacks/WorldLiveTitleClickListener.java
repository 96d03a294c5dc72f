/*
 * Handles title bar component clicks. Type 2 acts as a back press on the activity, and every other
 * type is ignored.
 */
package app.user.callbacks;

import android.view.View;

import com.app.user.WorldLiveActivity;
import com.app.user.login.view.ui.ActCustomTitleLayout;

public class WorldLiveTitleClickListener implements ActCustomTitleLayout.OnComponentClickListener {

    public final WorldLiveActivity activity;

    public WorldLiveTitleClickListener(WorldLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComponentClicked(View component, byte type) {
        switch (type) {
            case 2:
                activity.onBackPressed();
                break;
            default:
                break;
        }
    }
}
