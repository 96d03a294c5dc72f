/*
 * Pushes the badge and disturb counts into the VideoListActivity navigation views. When the badge
 * is not visible, it also saves both counts in preferences keyed by the current user id.
 */
package app.live.callback;

import app.context.AppState;
import app.util2.PrefsStore;
import com.app.live.activity.VideoListActivity;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;

/**
 * VideoListActivity 徽章数更新任务。
 */
public class VideoListBadgeUpdateTask implements Runnable {
    public final VideoListActivity activity;
    public final int badgeNum;
    public final int disturbNum;
    public final boolean visible;

    public VideoListBadgeUpdateTask(VideoListActivity activity, int badgeNum, int disturbNum, boolean visible) {
        this.activity = activity;
        this.badgeNum = badgeNum;
        this.disturbNum = disturbNum;
        this.visible = visible;
    }

    @Override
    public void run() {
        // When isFrillFlavor is true, the home page tab layout also receives the counts. The
        // bottom navigation is updated on any flavor whenever it exists.
        if (CommonsSDK.isFrillFlavor() && activity.homePageFragment != null
                && activity.homePageFragment.tabLayout != null) {
            activity.homePageFragment.tabLayout.updateBadge(badgeNum, disturbNum, visible);
        }
        if (activity.bottomNavigationLayout != null) {
            activity.bottomNavigationLayout.updateBadge(badgeNum, disturbNum, visible);
        }
        // Counts are stored only when visible is false, under keys prefixed by the user id. For
        // example, user 42 writes 42badgeutil_num_flag.
        if (!visible) {
            PrefsStore.getInstance(AppState.getContext())
                    .putInt(AccountManager2.INSTANCE.getUserId() + "badgeutil_num_flag", badgeNum);
            PrefsStore.getInstance(AppState.getContext())
                    .putInt(AccountManager2.INSTANCE.getUserId() + "badgeutil_disturbnum_flag", disturbNum);
        }
    }
}
