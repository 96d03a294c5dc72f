/*
 * Failure callback that keeps no reference to the fragment and takes no action on failure.
 */
package app.brarevex;

import com.app.live.audio.webgame.BrareVexWebViewFragment;

import app.gamecenter.ui.DialogCallbacks;

public class BrareVexWebViewListener implements DialogCallbacks.FailureCallback {
    @Override
    public void onFailure() {
    }

    public BrareVexWebViewListener(BrareVexWebViewFragment context) {
    }
}
