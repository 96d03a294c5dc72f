package lib.core.shortgift.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.app.shortvideo.gift.ShortGift;
import com.app.shortvideo.gift.ShortGiftViewManager;

/**
 * End of a gift's combo-count animation in a slide lane (top = the right-top lane): the lane's
 * next queued gift is shown the same way, else the slide finishes (GiftSlideFinishTask after
 * 2.5 s). Mirrors the end of ShortGiftViewManager.animateSlideOut.
 */
public class ComboAnimEndListener extends AnimatorListenerAdapter {
    public final ShortGiftViewManager manager;
    public final boolean top;

    public ComboAnimEndListener(ShortGiftViewManager manager, boolean top) {
        this.manager = manager;
        this.top = top;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ShortGift next = top ? manager.pendingRightGifts.poll() : manager.pendingLeftGifts.poll();
        if (next != null) {
            ShortGiftViewManager.scheduleNextGift(manager, next, top);
        } else {
            ShortGiftViewManager.scheduleNextGift(manager);
        }
    }
}
