package homepage.video;

import com.app.homepage.fragment.VideoGirlFragment;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.widget.banner.RecyclerViewBanner;
import com.torrovex.tasksystem.banner.BannerData;
import com.torrovex.tasksystem.banner.BannerItemData;

import java.util.ArrayList;

import app.banner2.ItemMoveListener;
import app.counter.VideoEntry;

/**
 * Reports each banner item of the girl video tab that comes into view while the tab is shown.
 */
public class VideoGirlBannerClickListener implements ItemMoveListener {

    public final VideoGirlFragment fragment;

    public VideoGirlBannerClickListener(VideoGirlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemMoved(int index, int bannerIndex) {
        if (!fragment.isVisibleToUser) {
            return;
        }
        ArrayList<VideoEntry> data = HomePageDataMgr.Holder.INSTANCE.getItemList(
                HomePageDataMgr.DataType.HOME_PAGE, "" + fragment.sourceId);
        if (data == null || index < 0 || index >= data.size()) {
            return;
        }
        VideoEntry entry = data.get(index);
        if (entry == null || !(entry.payload instanceof BannerData)) {
            return;
        }
        BannerData bannerData = (BannerData) entry.payload;
        if (bannerData.data != null && bannerData.data.size() > bannerIndex) {
            BannerItemData item = bannerData.data.get(bannerIndex);
            if (item != null) {
                RecyclerViewBanner.reportBannerEvent(2, 1, item.id);
            }
        }
    }
}
