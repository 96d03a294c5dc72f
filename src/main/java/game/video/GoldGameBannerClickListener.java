/*
 * Reports an impression with event codes 111 and 1 for each gold game banner item that becomes
 * shown, checking the index against the banner's list first.
 */
package game.video;

import com.app.record.game.GoldGameListFragment;
import com.app.widget.banner.RecyclerViewBanner;
import com.torrovex.tasksystem.banner.BannerData;

import app.banner2.ItemMoveListener;

public class GoldGameBannerClickListener implements ItemMoveListener {
    public final BannerData banner;

    public GoldGameBannerClickListener(GoldGameListFragment fragment, BannerData banner) {
        this.banner = banner;
    }

    @Override
    public void onItemMoved(int preIndex, int index) {
        // A null list, an index past its size or a null item reports nothing.
        if (banner.data != null && banner.data.size() > index && banner.data.get(index) != null) {
            RecyclerViewBanner.reportBannerEvent(111, 1, banner.data.get(index).id);
        }
    }
}
