package com.app.live.activity;

import app.jsbridge.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the broadcaster's screen: keeps the listeners that follow the broadcast (the share page
 * listens for its start and end, the live panels for its state) and tells the screen when the app
 * goes to the background while it is open.
 */
public class UpLiveEventBaseActivity extends BaseActivity {

    /** Told when the broadcast starts and ends, gets its video info, and reconnects. */
    public interface LiveEventListener {
        void onLiveStarted();

        void onLiveEnded();

        void onVideoDataInfo(VideoDataInfo videoInfo);

        void onReconnect(int reConnectCount);
    }

    /** Follows the state of the broadcast. */
    public interface LiveStateListener {
        void onLiveModeStarted();

        void onVideoInfo(VideoDataInfo info);

        void onLiveEnd(int errorType);
    }

    public final List<LiveEventListener> liveEventListeners = new ArrayList<>();
    public final List<LiveStateListener> liveStateListeners = new ArrayList<>();
    /** The camera preview has started on this screen. */
    public boolean previewStarted;

    /** Called once the camera preview runs. */
    public void onPreviewStarted() {
        previewStarted = true;
    }

    /** Closes the loading dialog this screen may show; the screen closes its own dialogs too. */
    public void dismissAllDialogs() {
        if (loadingDialog != null && loadingDialog.isShow()) {
            loadingDialog.dismiss();
        }
    }

    /** Called when this screen stops and no screen of the app is started any more. */
    public void onAppBackground() {
    }

    @Override
    public void onStop() {
        super.onStop();
        // State 1 is "started" in the activity tracker: none left means the app went to the
        // background.
        if (!isChangingConfigurations() && ActivityTracker.getInstance().countActivitiesWithState(1) == 0) {
            onAppBackground();
        }
    }
}
