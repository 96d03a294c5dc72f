/*
 * Reports a banner item when the banner on the fragment's home list moves. It does nothing while
 * the fragment is not visible to the user. Otherwise it reads the cached list for key "31" from
 * HomePageDataMgr and takes the entry at index. If that entry's payload is BannerData, it reports
 * the item at bannerIndex by its id through RecyclerViewBanner.
 */
package app.global.listener;

import app.banner2.ItemMoveListener;
import app.counter.VideoEntry;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.global.view.GlobalCountryFragment;
import com.app.widget.banner.RecyclerViewBanner;
import com.torrovex.tasksystem.banner.BannerData;
import com.torrovex.tasksystem.banner.BannerItemData;

import java.util.ArrayList;

/**
 * Banner 滚动监听器，上报当前显示的 banner 项
 * Banner move listener, reports the banner item being shown
 */
public class BannerClickListener implements ItemMoveListener {
    
    public final GlobalCountryFragment fragment;
    
    public BannerClickListener(GlobalCountryFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemMoved(int index, int bannerIndex) {
        // Hidden fragments send no reports even though the banner can keep moving.
        if (!fragment.userVisible) {
            return;
        }
        
        ArrayList<VideoEntry> data = HomePageDataMgr.Holder.INSTANCE.getItemList(
                HomePageDataMgr.DataType.HOME_PAGE, "31");
        // A null or empty cached list ends the call without any report.
        if (data != null && data.size() > 0) {
            VideoEntry vde = data.get(index);
            if (vde != null && vde.payload != null && vde.payload instanceof BannerData) {
                BannerData bannerData = (BannerData) vde.payload;
                // bannerIndex must fall inside the banner list; a null item at that slot is
                // skipped too.
                if (bannerData.data != null && bannerData.data.size() > bannerIndex) {
                    BannerItemData item = bannerData.data.get(bannerIndex);
                    if (item != null) {
                        RecyclerViewBanner.reportBannerEvent(
                                2,
                                1,
                                item.id
                        );
                    }
                }
            }
        }
    }
}
