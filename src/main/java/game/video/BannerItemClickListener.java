/*
 * Reports a banner impression on the game video page each time the banner moves to a new item. It
 * finds the fragment's cached home-page entry list by the game type's cache key and takes the
 * entry at preIndex. If that entry's payload is BannerData, it reports the banner item at index
 * with event codes 3 and 1.
 */
package game.video;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.record.game.GameVideoFra;
import com.app.widget.banner.RecyclerViewBanner;
import com.torrovex.tasksystem.banner.BannerData;

import java.util.ArrayList;

import app.banner2.ItemMoveListener;
import app.counter.VideoEntry;

public class BannerItemClickListener implements ItemMoveListener {
    public final GameVideoFra fragment;

    public BannerItemClickListener(GameVideoFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemMoved(int preIndex, int index) {
        // Banner moves made while the fragment is not visible to the user are dropped, not queued
        // for later.
        if (!fragment.visibleToUser) {
            return;
        }

        ArrayList<VideoEntry> videoEntryList =
                HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, GameTypeInfo.cacheKey(fragment.gameType));

        if (videoEntryList != null && videoEntryList.size() > 0) {
            VideoEntry videoEntry = videoEntryList.get(preIndex);
            if (videoEntry != null) {
                Object obj = videoEntry.payload;
                if (obj != null && obj instanceof BannerData) {
                    BannerData bannerData = (BannerData) obj;
                    // An index past the banner list, a null list or a null item reports nothing.
                    if (bannerData.data != null && bannerData.data.size() > index) {
                        if (bannerData.data.get(index) != null) {
                            RecyclerViewBanner.reportBannerEvent(3, 1, bannerData.data.get(index).id);
                        }
                    }
                }
            }
        }
    }
}
