/*
 * Reports the banner item that moves into view as event 201 with action 1 and its id, using only
 * the new position; a null list, a position past the end or a null item sends nothing.
 */
package market.dialog;

import com.app.market.view.LMMarketTopView;
import com.app.widget.banner.RecyclerViewBanner;
import com.torrovex.tasksystem.banner.BannerData;

import app.banner2.ItemMoveListener;

public class BannerItemShowListener implements ItemMoveListener {

    public final BannerData data;

    public BannerItemShowListener(LMMarketTopView view, BannerData data) {
        this.data = data;
    }

    @Override
    public void onItemMoved(int oldPosition, int newPosition) {
        if (data.data != null && data.data.size() > newPosition && data.data.get(newPosition) != null) {
            RecyclerViewBanner.reportBannerEvent(201, 1, data.data.get(newPosition).id);
        }
    }
}
