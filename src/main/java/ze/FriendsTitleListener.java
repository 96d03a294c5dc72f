/*
 * Title bar click listener for the friends screen: a click on component id 2 runs the activity's
 * back handling, and clicks on any other component are ignored.
 */
package ze;

import android.view.View;

import com.app.user.login.view.ui.ActCustomTitleLayout;
import com.app.user.recommend.view.activity.FindFriendsActivity;

public class FriendsTitleListener implements ActCustomTitleLayout.OnComponentClickListener {

    public final FindFriendsActivity activity;

    public FriendsTitleListener(FindFriendsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onComponentClicked(View view, byte componentId) {
        if (componentId == 2) {
            activity.onBackPressed();
        }
    }

}
