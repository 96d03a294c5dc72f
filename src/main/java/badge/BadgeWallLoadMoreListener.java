/*
 * Loads the next badge page when the wall asks for more, unless the shown count has reached the
 * total; then a no-data toast is shown and page stays unchanged.
 */
package badge;

import com.app.follow.impl.LoadMoreListener;
import com.app.live.uicommon.R;
import com.app.user.badge.activity.BadgeWallActivity;

import app.ui.toast.ToastUtils;

public class BadgeWallLoadMoreListener extends LoadMoreListener {

    public final BadgeWallActivity activity;

    public BadgeWallLoadMoreListener(BadgeWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        if (activity.activityCount >= activity.totalCount) {
            ToastUtils.showResource(activity, R.string.no_data, 0);
            return;
        }
        activity.page++;
        activity.loadBadges(false);
    }
}
