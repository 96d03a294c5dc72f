/*
 * Title bar click listener for the new friends screen: component id 2 sets RESULT_OK with an empty
 * intent and then runs back handling; other ids are ignored.
 */
package ze;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.user.login.view.ui.ActCustomTitleLayout;
import com.app.user.recommend.view.activity.FindNewFriendsActivity;

public class NewFriendsTitleListener implements ActCustomTitleLayout.OnComponentClickListener {

    public final FindNewFriendsActivity activity;

    public NewFriendsTitleListener(FindNewFriendsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onComponentClicked(View view, byte componentId) {
        if (componentId == 2) {
            Intent intent = new Intent();
            // The result is set before onBackPressed so it is already in place when the screen
            // closes.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.onBackPressed();

        }
    }

}
