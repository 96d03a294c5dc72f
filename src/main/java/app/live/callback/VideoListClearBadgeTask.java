/*
 * Clears the badge shown in VideoListActivity, resets the app badge count, and sets the per-user
 * stored badge and disturb counts to zero.
 */
package app.live.callback;

import com.app.BloodEyeApplication;
import com.app.live.activity.VideoListActivity;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import app.util4.ConfigHelper;
import app.util2.PrefsStore;

/**
 * VideoListActivity 清除徽章。
 */
public class VideoListClearBadgeTask implements Runnable {
    public final VideoListActivity activity;

    public VideoListClearBadgeTask(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only one view is cleared. When isFrillFlavor is true and the home fragment exists, it is
        // the home tab layout; otherwise it is the bottom navigation. A Frill home fragment with
        // no tab layout clears no view.
        if (CommonsSDK.isFrillFlavor() && activity.homePageFragment != null) {
            if (activity.homePageFragment.tabLayout != null) {
                activity.homePageFragment.tabLayout.clearBadge();
            }
        } else if (activity.bottomNavigationLayout != null) {
            activity.bottomNavigationLayout.clearBadge();
        }
        // When badgeutil_crash_flag is set, the app badge is left alone, but the stored counts
        // below are still zeroed.
        if (!PrefsStore.getInstance(activity).getBoolean("badgeutil_crash_flag", false)) {
            ConfigHelper.setAppBadgeCount(activity, 0);
        }
        PrefsStore.getInstance(BloodEyeApplication.instance)
                .putInt(AccountManager2.INSTANCE.getUserId() + "badgeutil_num_flag", 0);
        PrefsStore.getInstance(BloodEyeApplication.instance)
                .putInt(AccountManager2.INSTANCE.getUserId() + "badgeutil_disturbnum_flag", 0);
    }
}
