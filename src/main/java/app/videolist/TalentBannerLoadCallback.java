/*
 * Handles the reply to the talent list's banner request. It clears requestSent at once, then on
 * the main handler stores or removes the banner cached under "27" and redraws the list.
 */
package app.videolist;

import app.api.ResultCallback;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.activity.TalentVideoListActivity;
import com.torrovex.tasksystem.banner.BannerData;

/**
 * Banner加载回调
 */
public class TalentBannerLoadCallback implements ResultCallback {

    public final TalentVideoListActivity activity;

    public TalentBannerLoadCallback(TalentVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int code, final Object result) {
        // The flag is cleared before the result is checked, so a failed reply still allows a new
        // request.
        activity.requestSent = false;
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A finishing or destroyed activity is skipped, so its adapter is not touched.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // Only code 1 with a BannerData result is used. Anything else keeps the cached
                // banner and does not redraw.
                if (code != 1 || result == null || !(result instanceof BannerData)) {
                    return;
                }
                BannerData bannerData = (BannerData) result;
                // Pages present replace the banner under "27"; a null or empty list removes the
                // first banner there.
                if (bannerData.data != null && !bannerData.data.isEmpty()) {
                    HomePageDataMgr.Holder.INSTANCE.setHomeBanner(
                            "27", bannerData);
                } else {
                    HomePageDataMgr.Holder.INSTANCE.removeFirstBanner("27");
                }
                activity.adapter.notifyDataSetChanged();
            }
        });
    }
}
