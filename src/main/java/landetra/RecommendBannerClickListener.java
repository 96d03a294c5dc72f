/*
 * Handles taps on the recommend-or-boost banner by looking up the tapped item in the view's banner
 * data. Depending on its custom type, it opens the boost list or the discover screen and reports
 * stats. Positions beyond the list, a null list and null items are ignored.
 */
package landetra;

import android.content.Context;

import app.jsbridge.StatReporter;

import com.app.live.activity.BaseActivity;
import com.app.live.boost.view.BoostListActivity;
import com.app.live.discover.DiscoverActivity;
import com.app.live.discover.view.RecommendOrBoostView;
import com.app.widget.banner.RecyclerViewBanner;
import com.torrovex.tasksystem.banner.BannerItemData;

public class RecommendBannerClickListener implements RecyclerViewBanner.BannerClickListener
{
    public final RecommendOrBoostView view;

    public RecommendBannerClickListener(RecommendOrBoostView view)
    {
        this.view = view;
    }

    @Override
    public void onBannerClick(int position)
    {
        // Bounds check on the index: with 3 items, a position of 3 or more returns early.
        if (view.bannerData.data == null || view.bannerData.data.size() <= position) {
            return;
        }
        BannerItemData itemData = view.bannerData.data.get(position);
        if (itemData == null) {
            return;
        }
        int customType = itemData.getCustomType();
        // Type 2 opens BoostListActivity and reports 1419; type 1 opens DiscoverActivity, reports
        // 1430 and sends view event 2; other types do nothing. The stats are reported even when
        // context is null and no screen opens.
        if (customType == 2) {
            Context context = view.context;
            int launchSource = BoostListActivity.launchSource;
            if (context != null) {
                context.startActivity(BaseActivity.newIntent(context, BoostListActivity.class));
            }
            StatReporter.reportActivity(1419);
        } else if (customType == 1) {
            Context context = view.context;
            int launchSource = DiscoverActivity.launchSource;
            if (context != null) {
                context.startActivity(BaseActivity.newIntent(context, DiscoverActivity.class));
            }
            StatReporter.reportActivity(1430);
            RecommendOrBoostView.reportEvent(view, 2);
        }
    }
}
