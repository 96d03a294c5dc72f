/*
 * Runs when the fade-in set ends, and also after it is cancelled, since onAnimationEnd follows a
 * cancel. It posts a GiftHideRunnable two seconds later to take the gift down. For gifts at level
 * 100 or above, it also starts an endlessly repeating 0 to 1 animator that drives
 * ItemAnimatorUpdateListener over the loop and end images. That animator is stored as the
 * presenter's updateAnimator, so GiftHideRunnable's cancelUpdateAnimator call stops it.
 */
package app.selrilio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.app.view.LowMemImageView;
import com.torrovex.video.chat.R;
import com.torrovex.video.chat.giftitem3.GiftItemPresenter;

public class LoopAnimListener extends AnimatorListenerAdapter {
    public final GiftItemPresenter panel;
    public final GiftItemInfo gift;
    public LoopAnimListener(GiftItemPresenter presenter, GiftItemInfo info){
        panel = presenter;
        gift = info;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (null != gift && null != panel.container) {
            // The gift stays on screen for 2000 ms after the fade-in before hiding starts.
            panel.mainHandler.postDelayed(new GiftHideRunnable(panel), 2000L);
        }
        GiftItemPresenter presenter = panel;
        GiftItemInfo gitem = gift;
        if (null == presenter.container) {
            return;
        }
        // Below level 100, only the hide is scheduled and no loop animation runs.
        if (gitem.level < 100) {
            return;
        }
        LowMemImageView loopAnim = presenter.container.findViewById(R.id.panel_anim_view);
        LowMemImageView endImage = presenter.container.findViewById(R.id.panel_end);

        if (null==loopAnim || null==endImage) {
            return;
        }
        // Any earlier looping animator is stopped before updateAnimator is replaced.
        presenter.cancelUpdateAnimator();
        final ValueAnimator va = new ValueAnimator();
        loopAnim.setPlaceholder(R.drawable.gift_panel_super);
        va.setFloatValues(0, 1);
        va.addUpdateListener(new GiftItemPresenter.ItemAnimatorUpdateListener(loopAnim, endImage));

        va.setDuration(400);
        // With INFINITE repeats each 400 ms cycle restarts from 0, so this animator only ends
        // through cancel.
        va.setRepeatCount(ValueAnimator.INFINITE);
        va.setRepeatMode(ValueAnimator.RESTART);
        presenter.updateAnimator = va;
        presenter.updateAnimator.start();
    }
}
