/*
 * Reports an exposure when the banner moves to an item of custom type 1, sending stat 1429 and
 * view event 1. Other types, a null list and target positions past the end of the list report
 * nothing.
 */
package landetra;

import app.banner2.ItemMoveListener;
import app.jsbridge.StatReporter;

import com.app.live.discover.view.RecommendOrBoostView;
import com.torrovex.tasksystem.banner.BannerItemData;

public class RecommendBannerExposureListener implements ItemMoveListener
{
    public final RecommendOrBoostView view;

    public RecommendBannerExposureListener(RecommendOrBoostView view)
    {
        this.view = view;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition)
    {
        if (view.bannerData.data == null || toPosition >= view.bannerData.data.size()) {
            return;
        }
        BannerItemData itemData = view.bannerData.data.get(toPosition);
        if (itemData.getCustomType() == 1) {
            StatReporter.reportActivity(1429);
            RecommendOrBoostView.reportEvent(view, 1);
        }
    }
}
