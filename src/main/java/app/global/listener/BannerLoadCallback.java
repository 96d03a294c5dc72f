/*
 * Handles a banner load result for GlobalCountryFragment. It clears isLoadingDone at once and
 * posts the rest to the fragment's handler, so the data-manager and adapter updates run on that
 * handler's thread. A result with code 1 carrying BannerData stores the banner under key "31", or
 * removes the first banner when its list is null or empty. Either way the adapter is then
 * refreshed.
 */
package app.global.listener;

import app.api.ResultCallback;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.global.view.GlobalCountryFragment;
import com.torrovex.tasksystem.banner.BannerData;

/**
 * Banner 加载回调：更新或移除首页 banner
 * Banner load callback: updates or removes the home page banner
 */
public class BannerLoadCallback implements ResultCallback {
    
    public final GlobalCountryFragment fragment;
    
    public BannerLoadCallback(GlobalCountryFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResult(final int code, final Object result) {
        fragment.isLoadingDone = false;
        fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked inside the posted task because the activity can end between the callback
                // and the task running.
                if (!fragment.isActivityAlive()) {
                    return;
                }
                
                if (code == 1 && result != null && result instanceof BannerData) {
                    BannerData bannerData = (BannerData) result;
                    if (bannerData.data != null && !bannerData.data.isEmpty()) {
                        HomePageDataMgr.Holder.INSTANCE.setHomeBanner(
                                "31", bannerData);
                    } else {
                        HomePageDataMgr.Holder.INSTANCE.removeFirstBanner(
                                "31");
                    }
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
