/*
 * Runnable that re-enables scrolling on the player fragment only if the fragment is still blocked
 * when the task actually runs, not when it was scheduled.
 */
package app.live.callback;

import com.app.live.activity.LiveVideoPlayerFragment;

/**
 * LiveVideoPlayerFragment 被阻止时恢复可滚动。
 */
public class LivePlayerResumeTask implements Runnable {
    public final LiveVideoPlayerFragment fragment;

    public LivePlayerResumeTask(LiveVideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isBlocked) {
            fragment.updateScrollable(true);
        }
    }
}
