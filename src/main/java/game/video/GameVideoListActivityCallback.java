/*
 * Receives the game type list for the game video activity. On the activity's main handler, it
 * fills the activity's game type list and then builds the view pager from it.
 */
package game.video;

import com.app.live.uicommon.R;
import com.app.record.game.GameVideoListActivity;

import app.api.ResultCallback;
import app.resources.ResourceProvider;

public class GameVideoListActivityCallback implements ResultCallback {
    public final GameVideoListActivity activity;

    public GameVideoListActivityCallback(GameVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int code, final Object result) {
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Everything is skipped once the activity is finishing or destroyed, so the pager
                // is never built on a dead activity.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (code == 1 && result != null && result instanceof GameTypeListRequest.GameTypeListResult) {
                    GameTypeListRequest.GameTypeListResult ret = (GameTypeListRequest.GameTypeListResult) result;
                    if (ret.gameTypes != null && ret.gameTypes.size() > 0) {
                        activity.gameTypes.addAll(ret.gameTypes);
                    }
                }
                // The "all" entry with type 0 is inserted at index 0 even when the fetch failed,
                // so the list always holds at least that entry. Example: two fetched types give
                // three entries, with "all" first.
                activity.gameTypes.add(0, new GameTypeInfo(0, ResourceProvider.getInstance().getString(R.string.live_game_game_type_all)));
                activity.setupViewPager();
            }
        });
    }
}
