/*
 * Takes the banner query result and clears the presenter's bannerLoading flag at once. It then
 * moves to the main thread to pass non-empty BannerData to the page. Nothing is shown if the code
 * is not 1, the object is not BannerData, the list is empty or the page has closed.
 */
package app.recharge3;

import app.api.ResultCallback;
import app.logging.MainHandler;

import com.torrovex.money.view.RechargeFragment;
import com.torrovex.tasksystem.banner.BannerData;

public class BannerLoadCallback implements ResultCallback {
    public final RechargePresenter presenter;

    public BannerLoadCallback(RechargePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(final int ecode, final Object obj) {
        presenter.bannerLoading = false;
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                // Checked again on the main thread, because the page can close between the reply
                // and this run.
                if (!presenter.isActivityAlive()) {
                    return;
                }
                if (ecode == 1 && obj != null && obj instanceof BannerData) {
                    BannerData data = (BannerData) obj;
                    if (data.data != null && !data.data.isEmpty() && presenter.view != null) {
                        // The recharge page (RechargeFragment, the one page the presenter serves)
                        // shows the banners.
                        ((RechargeFragment) presenter.view).initBanner(data);
                    }
                }
            }
        });
    }

}
