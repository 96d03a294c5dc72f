/*
 * Turns on the swipe refresh indicator before reloading the fragment's game videos, so the
 * indicator shows while the load runs.
 */
package game.video;

import com.app.record.game.GameVideoFra;

public class GameVideoRefreshRunnable implements Runnable {
    public final GameVideoFra fragment;

    public GameVideoRefreshRunnable(GameVideoFra fragment) {
        this.fragment = fragment;
    }

    @Override public void run() {
        fragment.swipeRefreshLayout.setRefreshing(true);
        GameVideoFra.loadGames(fragment);
    }
}
