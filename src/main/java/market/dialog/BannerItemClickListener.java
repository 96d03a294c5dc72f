/*
 * Reports a tap on a banner item as event 201 with action 2 and the item's id; a null list, a
 * position past the end or a null item sends nothing. The view argument is not kept.
 */
package market.dialog;

import com.app.market.view.LMMarketTopView;
import com.app.widget.banner.RecyclerViewBanner;
import com.torrovex.tasksystem.banner.BannerData;

public class BannerItemClickListener implements RecyclerViewBanner.BannerClickListener {

    public final BannerData data;

    public BannerItemClickListener(LMMarketTopView view, BannerData data) {
        this.data = data;
    }

    @Override
    public void onBannerClick(int position) {
        if (data.data != null && data.data.size() > position && data.data.get(position) != null) {
            RecyclerViewBanner.reportBannerEvent(201, 2, data.data.get(position).id);
        }
    }
}
