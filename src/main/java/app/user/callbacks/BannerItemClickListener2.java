/*
 * Reports a banner exposure when a banner item moves into place while the fragment is visible. It
 * looks up the home page entry list under key "9" and takes the entry at the banner position. If
 * that entry's payload is BannerData with an item at the given index, it reports that item's id.
 */
package app.user.callbacks;

import app.banner2.ItemMoveListener;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.VideoNewFra;
import com.app.widget.banner.RecyclerViewBanner;
import com.torrovex.tasksystem.banner.BannerData;
import app.counter.VideoEntry;

import java.util.ArrayList;

/**
 * Banner2 item曝光监听, bannerItem被移动时视为曝光
 */
public class BannerItemClickListener2 implements ItemMoveListener {

    public final VideoNewFra fragment;

    public BannerItemClickListener2(VideoNewFra videoFra) {
        this.fragment = videoFra;
    }

    @Override
    public void onItemMoved(int bannerPosition, int itemIndex) {
        // Nothing is reported while the fragment is hidden from the user.
        if (!this.fragment.isVisibleToUser) {
            return;
        }
        BannerData bnData = null;
        ArrayList<VideoEntry> itemEntryList = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "9");
        if (itemEntryList != null && itemEntryList.size() > 0) {
            VideoEntry vEntry = itemEntryList.get(bannerPosition);
            if (vEntry != null && vEntry.payload != null && vEntry.payload instanceof BannerData) {
                bnData = (BannerData) vEntry.payload;
            }
        }
        // Skips a missing data list or an index at or past its end. For example, with 3 items an
        // itemIndex of 3 reports nothing.
        if (bnData != null && bnData.data != null
                && bnData.data.size() > itemIndex && bnData.data.get(itemIndex) != null) {
            // 曝光banner
            RecyclerViewBanner.reportBannerEvent(0x68, (byte) 1, bnData.data.get(itemIndex).id);
        }
    }
}
