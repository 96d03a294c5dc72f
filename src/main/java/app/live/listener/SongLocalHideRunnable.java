/*
 * Hides the local-song loading view and stops any preview player held by the song adapter.
 */
package app.live.listener;

import com.app.live.activity.fragment.SongLocalBaseFra;
import com.app.shortvideo.view.adapter.SongAdapter;

public class SongLocalHideRunnable implements Runnable {
    public final SongLocalBaseFra fragment;
    public SongLocalHideRunnable(SongLocalBaseFra fragment) { this.fragment = fragment; }

    @Override
    public void run() {
        this.fragment.hideLoading();
        SongAdapter adapter = this.fragment.adapter;
        SongAdapter.PlayerState playerState = adapter.playerState;
        // Releases only when both the state and its player exist, then clears playerState so later
        // checks find no active player.
        if (playerState != null && playerState.player != null) {
            adapter.releasePlayer(playerState);
            adapter.playerState = null;
        }
    }
}
