/*
 * Reports a banner item's exposure on the girl tab when the banner moves an item into view.
 * Nothing is reported unless the fragment's visibility flag is set; the banner entry is looked up
 * by position in the home-page list stored under the tab's sourceId, and the reported id is that
 * of the item at itemIndex inside the entry's BannerData.
 */
package homepage.video;

import com.app.homepage.fragment.VideoGirlFragment;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.widget.banner.RecyclerViewBanner;
import com.torrovex.tasksystem.banner.BannerData;

import java.util.ArrayList;

import app.banner2.ItemMoveListener;
import app.counter.VideoEntry;

/**
 * Banner item exposure on the girl tab: an item moved into view while the tab shows is reported
 * with the tab's banner location (6).
 */
public class VideoGirlBannerClickListener implements ItemMoveListener {
    public final VideoGirlFragment fragment;

    public VideoGirlBannerClickListener(VideoGirlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemMoved(int bannerPosition, int itemIndex) {
        if (!fragment.isVisibleToUser) {
            return;
        }
        // bannerPosition indexes the tab's whole shared list, so a missing list or an out-of-range
        // position drops the event instead of throwing.
        ArrayList<VideoEntry> entries = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE,
                String.valueOf(fragment.sourceId));
        if (entries == null || bannerPosition < 0 || bannerPosition >= entries.size()) {
            return;
        }
        VideoEntry entry = entries.get(bannerPosition);
        // List entries whose payload is not banner data are skipped.
        if (entry == null || !(entry.payload instanceof BannerData)) {
            return;
        }
        BannerData data = (BannerData) entry.payload;
        // itemIndex is checked against the banner's own items, so a stale index after the banner
        // data is replaced reports nothing.
        if (data.data != null && itemIndex >= 0 && data.data.size() > itemIndex && data.data.get(itemIndex) != null) {
            RecyclerViewBanner.reportBannerEvent(6, (byte) 1, data.data.get(itemIndex).id);
        }
    }
}
