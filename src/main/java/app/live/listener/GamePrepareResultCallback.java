/*
 * Handles the reply to a video-source request on the game live prepare screen. The work moves to a
 * new thread named VideoGetVSourceMessage, where a successful reply's URL is stored and tested for
 * reachability. The outcome is posted back to mBaseHandler. There it either shows the error
 * dialog, or hides the wait spinner and starts the live by clicking startLiveButton.
 */
package app.live.listener;

import android.view.View;

import com.app.live.activity.fragment.UpLiveGamePrepareFragment;

import app.logging.ThreadPools;
import app.live.callback.VideoSourceRequest;

public class GamePrepareResultCallback implements app.api.ResultCallback {

    public final UpLiveGamePrepareFragment fragment;

    public GamePrepareResultCallback(UpLiveGamePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final int result, final Object data) {
        ThreadPools.startThread(new Runnable() {
            public void run() {
                // Nothing happens if the activity has gone, or if fragmentState is no longer 260,
                // when the thread starts.
                if (!fragment.isActivityAlive() || fragment.fragmentState != 260) {
                    return;
                }
                // Success needs result 1 and a VideoSourceInfo payload. Any other result, and any
                // null or different payload, leads to the error dialog.
                if (1 == result && null != data && data instanceof VideoSourceRequest.VideoSourceInfo) {
                    fragment.pcVideoSourceUrl = ((VideoSourceRequest.VideoSourceInfo) data).videoSource;
                    // isUrlReachable runs off the main thread. The UI update is posted back to
                    // the handler.
                    fragment.isPcObsConnected = UpLiveGamePrepareFragment.isUrlReachable(fragment, fragment.pcVideoSourceUrl);
                    fragment.mBaseHandler.post(new Runnable() {
                        public void run() {
                            fragment.waitProgress.setVisibility(View.GONE);
                            // fragmentState is read again here because it can change while the
                            // reachability check runs on the background thread.
                            if (!fragment.isPcObsConnected || fragment.fragmentState != 260) {
                                UpLiveGamePrepareFragment.showObsErrorDialog(fragment);
                            } else {
                                // isPcLiveFlow is set before the start click, because getTabCount
                                // reads it.
                                fragment.isPcLiveFlow = true;
                                fragment.startLiveButton.performClick();
                            }
                        }
                    });
                } else {
                    fragment.mBaseHandler.post(new Runnable() {
                        public void run() {
                            UpLiveGamePrepareFragment.showObsErrorDialog(fragment);
                        }
                    });
                }
            }
        }, "VideoGetVSourceMessage", 0);
    }
}
