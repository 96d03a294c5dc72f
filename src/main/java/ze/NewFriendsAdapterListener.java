/*
 * Adapter item hook for the new friends screen that holds the activity but adds no methods or
 * behaviour of its own.
 */
package ze;

import com.app.user.recommend.view.activity.FindNewFriendsActivity;
import com.app.user.recommend.view.adapter.NewFriendsAdapter;

public class NewFriendsAdapterListener implements NewFriendsAdapter.ListItem {

    public final FindNewFriendsActivity activity;

    public NewFriendsAdapterListener(FindNewFriendsActivity outer) {
        this.activity = outer;
    }

}
