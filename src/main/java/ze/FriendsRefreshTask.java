/*
 * Runnable that, when run, calls o() on the friends activity's list view and does nothing else.
 */
package ze;

import com.app.user.recommend.view.activity.FindFriendsActivity;

public class FriendsRefreshTask implements Runnable {

    public final FindFriendsActivity activity;

    public FriendsRefreshTask(FindFriendsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void run() {
        activity.listView.o();
    }

}
