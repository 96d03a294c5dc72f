/*
 * Drives the reveal of the bubble view. The view is made visible when the outer animation starts.
 * When that animation ends, each child bubble pops in from scale 0 to 1 after its own delay. The
 * last bubble's animator gets a BubbleCollapseListener, which later shrinks and hides the whole
 * view.
 */
package app.zenvador;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.app.user.recommend.view.view.ZenvaDorView;
import com.ralviria.recordlib.service.util.LogHelper;

public class BubbleRevealListener extends AnimatorListenerAdapter {

    public final ZenvaDorView bubbleView;

    public BubbleRevealListener(ZenvaDorView bubbleView) {
        this.bubbleView = bubbleView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        bubbleView.setVisibility(View.VISIBLE);
        LogHelper.d("zenvador", "onAnimationStart");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        bubbleView.setVisibility(View.VISIBLE);
        // 显示每颗气泡
        for (int i = 0; i < bubbleView.bubbleViews.size(); i++) {
            View bubble = bubbleView.bubbleViews.get(i);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(bubble, View.SCALE_X, 0, 1);
            scaleX.setDuration(250);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(bubble, View.SCALE_Y, 0, 1);
            scaleY.setDuration(250);
            // One animator set is kept per bubble index and reused, so bubbleAnimators and
            // bubbleDelays must be at least as long as bubbleViews.
            if (bubbleView.bubbleAnimators[i] == null) {
                bubbleView.bubbleAnimators[i] = new AnimatorSet();
            }
            bubbleView.bubbleAnimators[i].playTogether(scaleX, scaleY);
            bubbleView.bubbleAnimators[i].setDuration(250);
            // bubbleDelays[i] staggers the bubbles; since each runs 250 ms, bubble i finishes at
            // its delay plus 250 ms.
            bubbleView.bubbleAnimators[i].setStartDelay(bubbleView.bubbleDelays[i]);
            bubbleView.bubbleAnimators[i].start();
        }

        // 添加缩小动画
        if (bubbleView.bubbleAnimators[bubbleView.bubbleViews.size() - 1].getListeners() == null
                || bubbleView.bubbleAnimators[bubbleView.bubbleViews.size() - 1].getListeners().size() == 0) {
            // Attached only to the last bubble in the list and only once, so collapse follows that
            // bubble and repeated reveals add no extra listeners.
            bubbleView.bubbleAnimators[bubbleView.bubbleViews.size() - 1].addListener(new BubbleCollapseListener(bubbleView));
        }
        LogHelper.d("zenvador", "onAnimationEnd");
    }
}
