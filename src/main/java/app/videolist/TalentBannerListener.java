/*
 * Reports a banner impression when the talent list's banner moves to a page. It reads the home
 * page item list cached under the fixed key "27" and takes the entry at moveIndex. If that entry
 * carries BannerData with a non-null page at pageIndex, that page's id is reported with source 4.
 */
package app.videolist;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.activity.TalentVideoListActivity;
import com.app.widget.banner.RecyclerViewBanner;
import com.torrovex.tasksystem.banner.BannerData;

import app.banner2.ItemMoveListener;
import app.counter.VideoEntry;

import java.util.ArrayList;

/**
 * Banner Item 滑动回调
 */
public class TalentBannerListener implements ItemMoveListener {

    public final TalentVideoListActivity activity;

    public TalentBannerListener(TalentVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemMoved(int moveIndex, int pageIndex) {
        // The key is always "27", the same one the talent banner callback writes to.
        ArrayList<VideoEntry> entries = HomePageDataMgr.Holder.INSTANCE
                .getItemList(HomePageDataMgr.DataType.HOME_PAGE,
                        "27");
        if (entries != null && entries.size() > 0) {
            VideoEntry entry = entries.get(moveIndex);
            if (entry != null) {
                Object data = entry.payload;
                // Only entries whose payload is BannerData are reported.
                if (data != null && data instanceof BannerData) {
                    BannerData bannerData = (BannerData) data;
                    // pageIndex must fall inside the page list and point at a non-null page before
                    // its id is read.
                    if (bannerData.data != null && bannerData.data.size() > pageIndex
                            && bannerData.data.get(pageIndex) != null) {
                        RecyclerViewBanner.reportBannerEvent(
                                4, 1,
                                bannerData.data.get(pageIndex).id);
                    }
                }
            }
        }
    }
}
