/*
 * Scroll listener for the new friends list; onScroll and onScrollStateChanged both have empty
 * bodies, so attaching it changes nothing when the list scrolls.
 */
package ze;

import android.widget.AbsListView;

import com.app.user.recommend.view.activity.FindNewFriendsActivity;

public class NewFriendsScrollListener implements AbsListView.OnScrollListener {

    public final FindNewFriendsActivity activity;

    public NewFriendsScrollListener(FindNewFriendsActivity outer) {
        this.activity = outer;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisiblePosition, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
