/*
 * Slides the left and right layouts of a WishAnimationLayout together, mapping a float animation
 * value onto a pixel offset.
 */
package wish.anim;

import android.animation.ValueAnimator;

import com.torrovex.video.chat.presenter.wishlist.view.WishAnimationLayout;

public final class WishTranslateListener implements ValueAnimator.AnimatorUpdateListener {

    public final WishAnimationLayout layout;
    public final int offset;

    public WishTranslateListener(WishAnimationLayout layout, int offset) {
        this.layout = layout;
        this.offset = offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        WishAnimationLayout layout = this.layout;
        int offset = this.offset;
        // Expects a Float value; for example, 0.5 with offset 300 gives 150, so both layouts sit
        // at -150 px, and the int cast truncates toward zero.
        int currentStep = (int) ((Float) animation.getAnimatedValue() * offset);
        //两个视图同步平移
        layout.leftLayout.setTranslationX((float) (-currentStep));
        layout.rightLayout.setTranslationX((float) (-currentStep));
    }

}
