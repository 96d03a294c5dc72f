/*
 * Receives the gold-game list request result for UpLivePrepareFragment and applies it on the
 * fragment's handler, so the callback itself touches no views. A non-empty list replaces
 * goldGames, resets the selection and shows the layout; an empty list hides the layout.
 */
package app.live.listener;

import android.view.View;

import app.api.ResultCallback;
import com.app.live.activity.fragment.UpLivePrepareFragment;

import java.util.ArrayList;

public class PrepareGoldResultCallback implements ResultCallback {
    public final UpLivePrepareFragment fragment;

    public PrepareGoldResultCallback(UpLivePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final int resultCode, final Object data) {
        fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                // When gold games are disabled, the result is dropped and goldGamesLoaded is not
                // set.
                if (!fragment.goldGameEnabled) {
                    return;
                }
                if (fragment.isActivityAlive()) {
                    // The loaded flag is set for any result code once the activity is alive, even
                    // on failure.
                    fragment.goldGamesLoaded = true;
                    // Only code 1 with an ArrayList changes anything; other results leave the list
                    // and the layout as they were.
                    if (resultCode == 1
                            && data instanceof ArrayList) {
                        ArrayList gameList = (ArrayList) data;
                        if (gameList != null && gameList.size() > 0) {
                            fragment.goldGames.clear();
                            fragment.goldGames.addAll(gameList);
                            // Selection goes back to the first game because the old index may not
                            // fit the new list.
                            fragment.goldGamePosition = 0;
                            if (fragment.goldGameAdapter != null) {
                                // The adapter is pointed at the fragment's own list, so both share
                                // one list.
                                fragment.goldGameAdapter.games = fragment.goldGames;
                                fragment.goldGameAdapter.notifyDataSetChanged();
                            }
                            if (fragment.goldGameLayout != null) {
                                fragment.goldGameLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty result hides the layout but leaves the old goldGames
                            // contents in place.
                            if (fragment.goldGameLayout != null) {
                                fragment.goldGameLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
    }
}
