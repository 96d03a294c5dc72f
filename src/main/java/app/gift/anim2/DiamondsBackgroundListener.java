/*
 * Finishes the diamonds pop-in. Once the scale animation ends, the image layout gets the diamonds
 * background and message 1001 is queued on the animator's handler to arrive ten seconds later.
 */
package app.gift.anim2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.torrovex.video.chat.R;
import com.torrovex.video.chat.selrilio.GiftAnimator;

public class DiamondsBackgroundListener extends AnimatorListenerAdapter {
    public final GiftAnimator animator;
    public final View view;

    public DiamondsBackgroundListener(GiftAnimator animator, View view) {
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator1) {
        super.onAnimationEnd(animator1);
        view.setBackgroundResource(R.drawable.diamonds_background);
        animator.handler.sendEmptyMessageDelayed(1001, 10000L);
    }
}
