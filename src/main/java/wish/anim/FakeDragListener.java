/*
 * Brackets an animation with a ViewPager2 fake drag: the drag begins when the animation starts and
 * ends when it ends or is cancelled.
 */
package wish.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class FakeDragListener extends AnimatorListenerAdapter {

    public final FakeDragHolder holder;

    public FakeDragListener(FakeDragHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        holder.vp.endFakeDrag();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        holder.vp.endFakeDrag();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The fakeDragBy steps from FakeDragUpdateListener depend on this drag having begun.
        holder.vp.beginFakeDrag();
    }
}
