/*
 * Forwards each result to the wrapped callback first. Then, on success with a non-empty
 * GameTypeListResult, it appends the fetched game types to the shared cache.
 */
package game.video;

import app.api.ResultCallback;

public class GameTypeResultCallback implements ResultCallback {
    public final GameTypeCache cache;
    public final ResultCallback callback;

    public GameTypeResultCallback(GameTypeCache cache, ResultCallback callback) {
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void onResult(int resultCode, Object ob) {
        this.callback.onResult(resultCode, ob);
        if (resultCode == 1 && ob != null && ob instanceof GameTypeListRequest.GameTypeListResult) {
            GameTypeListRequest.GameTypeListResult result = (GameTypeListRequest.GameTypeListResult) ob;
            if (result.gameTypes != null && result.gameTypes.size() > 0) {
                // addAll appends without checking for entries already present, so fetching again
                // adds the same types a second time.
                this.cache.gameTypes.addAll(result.gameTypes);
            }
        }
    }
}
