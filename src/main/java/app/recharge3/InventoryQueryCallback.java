/*
 * Finishes a store price query started by RechargePresenter.requestCommodityDetail. It clears the
 * presenter's in-flight flag, and it stamps the SDK result and end time when reporting is on.
 * Then, on the presenter's handler, it caches the list with the pay manager's SKU details and
 * tells the view the data is loaded, passing true. With reporting on, it also sends statistics.
 */
package app.recharge3;

import app.recharge.cache.RechargeCache;

import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.zentetec.basepaylibrary.pay.listner.QueryInventoryFinished;

public class InventoryQueryCallback implements QueryInventoryFinished {
    public final boolean refreshProductInfo;
    public final RechargePresenter presenter;

    public InventoryQueryCallback(RechargePresenter presenter, boolean refreshProductInfo) {
        this.presenter = presenter;
        this.refreshProductInfo = refreshProductInfo;
    }

    @Override
    public void onQueryInventoryFinished(final int result, final String exception) {
        // Cleared first because requestCommodityDetail starts a query only if compareAndSet(false,
        // true) succeeds; if this stayed true, every later price query would return early.
        presenter.commodityQuerying.set(false);
        if (refreshProductInfo) {
            presenter.stats.sdkResult = result;
            presenter.stats.sdkEnd = System.currentTimeMillis();
        }
        presenter.handler.post(new Runnable() {
            @Override
            public void run() {
                if (presenter.productInfo != null) {
                    KewlLiveLogger.log("[Recharge] Fragment: save to cache");
                    RechargeCache.InstanceHolder.INSTANCE.setCache(presenter.payManager.getPayChannel(), presenter.productInfo,
                            presenter.payManager == null ? null : presenter.payManager.getAllSkuDetails());
                }
                if (presenter.view != null) {
                    presenter.view.onDataLoaded(presenter.productInfo, true);
                }
                if (refreshProductInfo) {
                    presenter.stats.endTime = System.currentTimeMillis();
                    if (presenter.payManager != null) {
                        // A result of 102 sends no report; any other value is reported as a
                        // failure with code 4101 and the exception text.
                        if (result != 102) {
                            presenter.payManager.reportStatistics(false, presenter.stats, 4101, result, 0, 0, "Failed to get a list of available goods from Google A.", exception);
                        }
                    } else {
                        presenter.payManager.reportStatistics(true, presenter.stats, 0, 0, 0, 0, null, null);
                    }
                }
            }
        });
    }
}
