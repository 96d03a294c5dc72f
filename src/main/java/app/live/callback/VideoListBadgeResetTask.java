/*
 * Runnable that sets the app badge count for VideoListActivity. A positive count is written as it
 * is. Zero or a negative count sets the badge to 0, but only if the badgeutil_crash_flag
 * preference is not set.
 */
package app.live.callback;

import app.util2.PrefsStore;
import com.app.live.activity.VideoListActivity;
import app.util4.ConfigHelper;

/**
 * VideoListActivity 徽章重置逻辑。
 */
public class VideoListBadgeResetTask implements Runnable {
    public final VideoListActivity activity;
    public final int badgeCount;

    public VideoListBadgeResetTask(VideoListActivity activity, int badgeCount) {
        this.activity = activity;
        this.badgeCount = badgeCount;
    }

    @Override
    public void run() {
        if (badgeCount > 0) {
            ConfigHelper.setAppBadgeCount(activity, badgeCount);
        } else if (!PrefsStore.getInstance(activity).getBoolean("badgeutil_crash_flag", false)) {
            ConfigHelper.setAppBadgeCount(activity, 0);
        }
    }
}
