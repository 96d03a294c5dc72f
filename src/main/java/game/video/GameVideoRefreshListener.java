/*
 * Reloads the fragment's game video list when the user pulls to refresh, by passing the fragment
 * to the static loadGames.
 */
package game.video;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.record.game.GameVideoFra;

public class GameVideoRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final GameVideoFra fragment;

    public GameVideoRefreshListener(GameVideoFra fragment) {
        this.fragment = fragment;
    }

    @Override public void onRefresh() {
        GameVideoFra.loadGames(fragment);
    }
}
