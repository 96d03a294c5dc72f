package lib.core.shortgift.common;

import android.view.View;

import com.app.shortvideo.gift.ShortGiftViewManager;

/**
 * Posted 2.5 s after the last gift of a slide lane has shown (ShortGiftViewManager
 * .scheduleNextGift): the slide is hidden, its combo counters start again at x1 and the slide is
 * free; a gift queued meanwhile (right lane first) starts the next slide.
 */
public class GiftSlideFinishTask implements Runnable {
    public final ShortGiftViewManager manager;

    public GiftSlideFinishTask(ShortGiftViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.slideView != null) {
            manager.slideView.setVisibility(View.GONE);
        }
        manager.comboCountA = 1;
        manager.comboCountB = 1;
        manager.isAnimating = false;
        if (!manager.pendingRightGifts.isEmpty()) {
            showNext(manager.pendingRightGifts.poll(), true);
        } else if (!manager.pendingLeftGifts.isEmpty()) {
            showNext(manager.pendingLeftGifts.poll(), false);
        }
    }

    private void showNext(com.app.shortvideo.gift.ShortGift gift, boolean top) {
        if (gift == null) {
            return;
        }
        if (manager.slideView != null) {
            manager.slideView.setVisibility(View.VISIBLE);
        }
        manager.postGiftAnimation(gift, true, top);
    }
}
