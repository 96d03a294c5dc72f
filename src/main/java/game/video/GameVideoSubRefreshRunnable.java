/*
 * Starts a sub fragment refresh. It first calls the fragment's request-start hook, then shows the
 * refresh indicator, then runs the same pullToRefresh path a user pull takes.
 */
package game.video;

import com.app.record.game.GameVideoSubFragment;

public class GameVideoSubRefreshRunnable implements Runnable {
    public final GameVideoSubFragment fragment;

    public GameVideoSubRefreshRunnable(GameVideoSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onNetRequestStart();
        fragment.swipeRefreshLayout.setRefreshing(true);
        fragment.pullToRefresh();
    }
}
