package app.live.listener;

import android.view.View;

import com.app.live.activity.fragment.UpLiveGamePrepareFragment;

import app.logging.ThreadPools;
import videosource.VideoSourceMessage;

public class GamePrepareResultCallback implements app.callback.ResultCallback {

    public final UpLiveGamePrepareFragment fragment;

    public GamePrepareResultCallback(UpLiveGamePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final int result, final Object data) {
        // The check runs on a background thread. It proceeds only while the activity is alive and
        // the state is still 260.
        ThreadPools.startThread(new Runnable() {
            public void run() {
                if (!fragment.isActivityAlive() || fragment.prepareState != 260) {
                    return;
                }
                // Only result 1 carrying a VideoSourceInfo counts as success. Anything else shows
                // the video source error.
                if (1 == result && null != data && data instanceof VideoSourceMessage.VideoSourceInfo) {
                    fragment.pcVideoSourceUrl = ((VideoSourceMessage.VideoSourceInfo) data).videoSource;
                    // checkVideoSource runs off the main thread. The UI update is posted back to
                    // the handler.
                    fragment.isPcObsConnected = UpLiveGamePrepareFragment.checkVideoSource(fragment, fragment.pcVideoSourceUrl);
                    fragment.mBaseHandler.post(new Runnable() {
                        public void run() {
                            fragment.waitProgress.setVisibility(View.GONE);
                            // The state is checked again because it may have left 260 during the
                            // check.
                            if (!fragment.isPcObsConnected || fragment.prepareState != 260) {
                                UpLiveGamePrepareFragment.showVideoSourceError(fragment);
                            } else {
                                // autoStart is set before the click so the start path can tell it
                                // was triggered automatically.
                                fragment.autoStart = true;
                                fragment.startButton.performClick();
                            }
                        }
                    });
                } else {
                    fragment.mBaseHandler.post(new Runnable() {
                        public void run() {
                            UpLiveGamePrepareFragment.showVideoSourceError(fragment);
                        }
                    });
                }
            }
        }, "VideoGetVSourceMessage", 0);
    }
}
