/*
 * Handles the reply to the girl tab's banner list request. onResult clears the fragment's
 * requesting flag on the calling thread, then posts the rest to the fragment's handler, where the
 * shared HomePageDataMgr list for the tab's sourceId is changed and the adapter redrawn.
 */
package homepage.video;

import com.app.homepage.fragment.VideoGirlFragment;
import com.app.homepage.presenter.HomePageDataMgr;
import com.torrovex.tasksystem.banner.BannerData;
import com.torrovex.tasksystem.banner.BannerItemData;

import java.util.ArrayList;

import app.api.ResultCallback;

/**
 * The girl tab's banner list (BannerListRequest, location 6): a non-empty banner heads the tab's
 * list, an empty one is taken out; the list then redraws.
 */
public class VideoGirlDataCallback implements ResultCallback {
    public final VideoGirlFragment fragment;

    public VideoGirlDataCallback(VideoGirlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final int code, final Object result) {
        // Cleared before the post and before any result check, so a failed or dropped reply still
        // lets the next request start.
        fragment.requesting = false;
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                // Only code 1 with a BannerData result changes anything; a failure or a dead
                // activity leaves the current banner as it was.
                if (!fragment.isActivityAlive() || code != 1 || !(result instanceof BannerData)) {
                    return;
                }
                BannerData bannerData = (BannerData) result;
                ArrayList<BannerItemData> items = bannerData.data;
                String key = String.valueOf(fragment.sourceId);
                // For example, a reply with zero items removes the leading banner rather than
                // storing an empty one.
                if (items != null && !items.isEmpty()) {
                    HomePageDataMgr.Holder.INSTANCE.setHomeBanner(key, bannerData);
                } else {
                    HomePageDataMgr.Holder.INSTANCE.removeFirstBanner(key);
                }
                // The list data is updated even when no adapter exists yet to redraw it.
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
