package homepage.video;

import com.app.homepage.fragment.VideoGirlFragment;
import com.app.homepage.presenter.HomePageDataMgr;
import com.torrovex.tasksystem.banner.BannerData;

import app.api.ResultCallback;

/**
 * Banner answer of the girl video tab: a non-empty banner heads the list, an empty one removes
 * the banner row. The request flag is cleared either way.
 */
public class VideoGirlDataCallback implements ResultCallback {

    public final VideoGirlFragment fragment;

    public VideoGirlDataCallback(VideoGirlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final int code, final Object result) {
        fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                fragment.requesting = false;
                if (!fragment.isActivityAlive()) {
                    return;
                }
                if (code == 1 && result instanceof BannerData) {
                    BannerData bannerData = (BannerData) result;
                    String key = "" + fragment.sourceId;
                    if (bannerData.data != null && !bannerData.data.isEmpty()) {
                        HomePageDataMgr.Holder.INSTANCE.setHomeBanner(key, bannerData);
                    } else {
                        HomePageDataMgr.Holder.INSTANCE.removeFirstBanner(key);
                    }
                    if (fragment.adapter != null) {
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
