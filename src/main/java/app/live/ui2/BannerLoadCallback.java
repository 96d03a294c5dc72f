/*
 * Receives the second banner list for a BannerController and, on the main handler, stores it as
 * cached data. It uses that data as the main data when none has arrived yet, then rebuilds the
 * items and notifies the listener.
 */
package app.live.ui2;

import app.api.ResultCallback;
import app.logging.MainHandler;

import com.torrovex.tasksystem.banner.BannerData;

public class BannerLoadCallback implements ResultCallback {
    public final BannerController controller;

    public BannerLoadCallback(BannerController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(final int i, final Object o) {
        // Failures and results that are not BannerData are dropped without notifying anyone.
        if (i == 1 && o instanceof BannerData) {
            MainHandler.post2(new Runnable() {
                @Override
                public void run() {
                    // A release that happens before this runs turns the reply into a no-op.
                    if (controller.released) {
                        return;
                    }

                    controller.cachedBannerData = (BannerData) o;
                    if (controller.bannerData == null) {
                        controller.bannerData = controller.cachedBannerData;
                    }
                    controller.rebuildItems();

                    if (controller.listener != null) {
                        controller.listener.onDataChanged(controller.items);
                    }
                }
            });
        }
    }
}
