/*
 * Pull-state hook for the friends list; its only callback, a(), has an empty body and reacts to
 * nothing.
 */
package ze;

import com.app.user.recommend.view.activity.FindFriendsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class FriendsPullStateListener implements PullToRefreshBase.d_2 {

    public final FindFriendsActivity activity;

    public FriendsPullStateListener(FindFriendsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void a() {
    }

}
