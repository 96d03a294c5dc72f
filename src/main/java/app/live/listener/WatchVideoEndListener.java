/*
 * Handles the follow request made from the video-end page. On fallback, it flips isFollowing on
 * the fragment's handler and redraws the follow button. On load, it reports a share action with
 * the video's subtitles and user id, but only when cached is true and videoInfo is present.
 */
package app.live.listener;

import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.WatchVideoEndFragment;

import app.dialog.bind.ResultCallback;
import app.jsbridge.StatReporter;

public class WatchVideoEndListener implements ResultCallback {
    public final WatchVideoEndFragment fragment;

    public WatchVideoEndListener(WatchVideoEndFragment fragment) {
        this.fragment = fragment;
    }

    @Override // widget.RequestCallback
    public void onFallback(Object response, boolean cached) {
        // Posted to mBaseHandler, so the state flip and the button update run together on that
        // handler's thread.
        fragment.mBaseHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                boolean isFollowing = !fragment.isFollowing;
                if (fragment.isFollowing != isFollowing) {
                    fragment.isFollowing = isFollowing;
                }
                fragment.updateFollowButton();
            }
        });
    }

    @Override // widget.RequestCallback
    public void onLoaded(Object response, boolean cached) {
        // A load that is not cached, or that arrives with a null videoInfo, reports nothing.
        if (cached && fragment.videoInfo != null) {
            StatReporter statReporter = new StatReporter();
            VideoDataInfo videoDataInfo = fragment.videoInfo;
            statReporter.reportShareAction(videoDataInfo.subtitleA, videoDataInfo.subtitleB, videoDataInfo.userId);
        }
    }
}
