/*
 * Forwards a user pull-to-refresh on the sub fragment's list to the fragment's pullToRefresh and
 * adds no handling of its own.
 */
package game.video;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.record.game.GameVideoSubFragment;

public class GameVideoSubRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final GameVideoSubFragment fragment;

    public GameVideoSubRefreshListener(GameVideoSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pullToRefresh();
    }
}
