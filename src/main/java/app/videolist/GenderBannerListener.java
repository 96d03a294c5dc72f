/*
 * Reports a banner impression when the gender list's banner moves to a page. It looks up the home
 * page item list cached under the activity's gender, takes the entry at moveIndex, and if that
 * entry carries BannerData with a non-null page at pageIndex, reports that page's id. The report
 * source is 5 for gender 25 and 6 for any other gender.
 */
package app.videolist;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.activity.GenderVideoListActivity;
import com.app.widget.banner.RecyclerViewBanner;
import com.torrovex.tasksystem.banner.BannerData;

import app.banner2.ItemMoveListener;
import app.counter.VideoEntry;

import java.util.ArrayList;

/**
 * Banner Item 滑动回调
 */
public class GenderBannerListener implements ItemMoveListener {

    public final GenderVideoListActivity activity;

    public GenderBannerListener(GenderVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemMoved(int moveIndex, int pageIndex) {
        // The cache key is the gender as a string, so gender 25 reads the list stored under "25".
        ArrayList<VideoEntry> entries = HomePageDataMgr.Holder.INSTANCE
                .getItemList(HomePageDataMgr.DataType.HOME_PAGE, "" + activity.gender);
        if (entries != null && entries.size() > 0) {
            VideoEntry entry = entries.get(moveIndex);
            if (entry != null) {
                Object data = entry.payload;
                // Only entries whose payload is BannerData are reported; other item types are
                // skipped.
                if (data != null && data instanceof BannerData) {
                    BannerData bannerData = (BannerData) data;
                    // pageIndex must fall inside the page list and point at a non-null page before
                    // its id is read.
                    if (bannerData.data != null && bannerData.data.size() > pageIndex
                            && bannerData.data.get(pageIndex) != null) {
                        // Gender 25 reports with source 5 and every other gender with 6, the same
                        // split the click listener uses.
                        if (activity.gender == 25) {
                            RecyclerViewBanner.reportBannerEvent(
                                    5, 1, bannerData.data.get(pageIndex).id);
                        } else {
                            RecyclerViewBanner.reportBannerEvent(
                                    6, 1, bannerData.data.get(pageIndex).id);
                        }
                    }
                }
            }
        }
    }
}
