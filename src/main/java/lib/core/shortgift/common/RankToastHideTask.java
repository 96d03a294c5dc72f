package lib.core.shortgift.common;

import android.view.View;

import com.app.shortvideo.gift.ShortGiftViewManager;

/**
 * Posted 2.5 s after the short video's rank toast has slid in (ShortGiftViewManager.showToast):
 * hides the toast.
 */
public class RankToastHideTask implements Runnable {
    public final ShortGiftViewManager manager;

    public RankToastHideTask(ShortGiftViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.toastView != null) {
            manager.toastView.setVisibility(View.GONE);
        }
    }
}
