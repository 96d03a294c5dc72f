/*
 * Failure callback whose constructor ignores the fragment and whose onFailure does nothing.
 */
package app.brarevex;

import com.app.live.audio.webgame.BrareVexWebViewFragment;

import app.gamecenter.ui.DialogCallbacks;

public class BrareVexLoadListener implements DialogCallbacks.FailureCallback {
    @Override
    public void onFailure() {
    }

    public BrareVexLoadListener(BrareVexWebViewFragment pageView) {
    }
}
