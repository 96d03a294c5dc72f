/*
 * Handles the game type list result on the fragment handler. It appends any returned types to the
 * fragment's tag list and shows the tags, and does nothing if the activity is no longer alive.
 */
package app.live.listener;

import com.app.live.activity.fragment.UpLiveGamePrepareFragment;
import app.api.ResultCallback;
import game.video.GameTypeListRequest;

public class UpLiveGamePrepareResultListener implements ResultCallback {
    public final UpLiveGamePrepareFragment fragment;

    public UpLiveGamePrepareResultListener(UpLiveGamePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int status, Object data) {
        fragment.mBaseHandler.post(() -> {
            if (!fragment.isActivityAlive()) {
                return;
            }
            // Status 1 with a GameTypeListResult appends its types. Any other status or data shows
            // the list already held. A successful but empty result skips showGameTags.
            if (status == 1
                    && data != null
                    && data instanceof GameTypeListRequest.GameTypeListResult) {
                GameTypeListRequest.GameTypeListResult result =
                        (GameTypeListRequest.GameTypeListResult) data;
                if (result.gameTypes != null && result.gameTypes.size() > 0) {
                    // addAll appends to the existing list rather than replacing it.
                    fragment.gameTagList.addAll(result.gameTypes);
                    fragment.showGameTags(fragment.gameTagList);
                }
            } else {
                fragment.showGameTags(fragment.gameTagList);
            }
        });
    }
}
