/*
 * Handles the result of a banner request. The work is posted to the fragment's handler, and if the
 * activity is still alive, it clears loadRequested, stores or removes the "71" banner in the home
 * page data, and redraws the adapter.
 */
package app.social.listeners;

import app.api.ResultCallback;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.social.fragment.SubSocialFragment;
import com.torrovex.tasksystem.banner.BannerData;

public class SubSocialBannerResultCallback implements ResultCallback {
    public final SubSocialFragment fragment;

    public SubSocialBannerResultCallback(SubSocialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final int code, final Object result) {
        fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!fragment.isActivityAlive()) {
                    return;
                }
                fragment.loadRequested = false;
                // Only code 1 with a BannerData result changes the banner. An empty data list
                // removes the first banner under that key instead of storing an empty one. Other
                // results only clear the flag.
                if (code == 1 && result != null && result instanceof BannerData) {
                    BannerData data = (BannerData) result;
                    if (data.data != null && !data.data.isEmpty()) {
                        HomePageDataMgr.Holder.INSTANCE.setHomeBanner("71", data);
                    } else {
                        HomePageDataMgr.Holder.INSTANCE.removeFirstBanner("71");
                    }
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
