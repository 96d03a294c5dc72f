/*
 * Applies the banner query result to the market top view. Only what code 1 is handled, and the
 * work runs on the view's handler. A BannerData with a non-empty item list is set on the banner
 * along with new show and click listeners bound to the same data, so reported ids refer to the
 * displayed items.
 */
package market.dialog;

import com.app.market.view.LMMarketTopView;
import com.torrovex.tasksystem.banner.BannerData;
import com.torrovex.tasksystem.banner.BannerItemData;

import app.api.ResultCallback;

import java.util.ArrayList;
import java.util.Objects;

public class TopBannerResultListener implements ResultCallback {

    public final LMMarketTopView view;

    public TopBannerResultListener(LMMarketTopView view) {
        this.view = view;
    }

    @Override
    public void onResult(int what, final Object result) {
        // Any other code leaves the current banner unchanged.
        if (what != 1) {
            return;
        }
        // The work is posted to the view's main-looper handler so the views are updated on the UI thread,
        // because the callback thread is not known.
        this.view.handler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null && result instanceof BannerData) {
                    BannerData data = (BannerData) result;
                    Objects.requireNonNull(view);
                    ArrayList<BannerItemData> items = data.data;
                    // A null, non-banner or empty result also keeps the previous banner and
                    // listeners.
                    if (items != null && !items.isEmpty()) {
                        view.banner.setBannerData(data);
                        view.banner.setBannerItemShowListener(new BannerItemShowListener(view, data));
                        view.banner.setBannerClickListener(new BannerItemClickListener(view, data));
                    }
                }
            }
        });
    }
}
