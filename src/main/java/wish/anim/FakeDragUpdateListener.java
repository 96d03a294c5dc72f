/*
 * Turns an integer pixel animation into ViewPager2 fake-drag steps, dragging by the change since
 * the previous frame.
 */
package wish.anim;

import android.animation.ValueAnimator;

public class FakeDragUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final FakeDragHolder holder;
    public int lastValue;

    public FakeDragUpdateListener(FakeDragHolder holder) {
        this.holder = holder;
        this.lastValue = 0;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int pxValue = (Integer) animation.getAnimatedValue();
        // Delta from the previous frame; for example, values 0, 40 and 100 give fakeDragBy(-40)
        // and then fakeDragBy(-60).
        float currentPxToDrag = (float) (pxValue - lastValue);
        holder.vp.fakeDragBy(-currentPxToDrag);
        lastValue = pxValue;
    }

}
