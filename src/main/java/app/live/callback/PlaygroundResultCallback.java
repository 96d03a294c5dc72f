/*
 * Takes a game list result, adds its games to the front of the home cache slot "42" and then
 * notifies the activity's adapter. The work is posted to the activity's handler3. Nothing changes
 * unless the activity is alive, the code is 1 and the result is a GameListResult with at least one
 * game.
 */
package app.live.callback;

import com.app.game.playground.GameInfo;
import com.app.game.playground.GameListRequest;
import com.app.live.activity.PlaygroundActivity;

import java.util.ArrayList;

import app.homepage.data.HomeItemCache;
import app.api.ResultCallback;
import app.counter.IndexMap;
import app.counter.VideoEntry;

public class PlaygroundResultCallback implements ResultCallback {
    public final PlaygroundActivity activity;

    public PlaygroundResultCallback(PlaygroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int code, final Object result) {
        // Checked before posting; the posted runnable does not check the activity again.
        if (!PlaygroundActivity.isAlive(activity))
            return;

        activity.handler3.post(new Runnable() {
            @Override
            public void run() {
                if (code != 1) {
                    return;
                }

                if (result == null || !(result instanceof GameListRequest.GameListResult)) {
                    return;
                }

                GameListRequest.GameListResult r = (GameListRequest.GameListResult) result;
                if (r.games == null || r.games.size() <= 0)
                    return;
                HomeItemCache cache = HomeItemCache.getInstance();
                ArrayList<GameInfo> games = r.games;
                IndexMap group = cache.slots.get("42");
                // The slot is created and registered on first use, so later results add to the
                // same list.
                if (group == null) {
                    group = new IndexMap("42");
                    cache.slots.put("42", group);
                }
                ArrayList items = (ArrayList) group.items;
                int size = games.size();
                // new games go to the front of the cached list
                for (int i = 0; i < size; i++) {
                    GameInfo game = games.get(i);
                    VideoEntry item = new VideoEntry();
                    item.rank = 1055;
                    item.payload = game;
                    items.add(i, item);
                }
                activity.adapter.notifyItemMoved(0, r.games.size());
            }
        });
    }
}
