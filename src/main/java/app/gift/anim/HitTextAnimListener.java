/*
 * After the gift image slides in, shows a stroked " x1 " label that drops in from five times its
 * size and settles with a small overshoot. When that ends, DelayedGiftMessageListener schedules
 * the fly animation.
 */
package app.gift.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import app.letter.listener2.LetterViewUtils;

import com.app.livesdk.R;
import com.torrovex.video.chat.view.StrokeTextView;

public class HitTextAnimListener extends AnimatorListenerAdapter {

    public final ViewGroup group;
    public final GiftAnimationController owner;

    public HitTextAnimListener(GiftAnimationController owner, ViewGroup group) {
        this.owner = owner;
        this.group = group;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ViewGroup viewGroup = group;
        // hitView must be a StrokeTextView inside group, or the cast or setText fails.
        TextView hitTextView = (StrokeTextView) viewGroup.findViewById(R.id.hitView);
        hitTextView.setText(" x1 ");
        hitTextView.setVisibility(View.VISIBLE);
        ObjectAnimator scaleAnim1 = ObjectAnimator.ofFloat(hitTextView, View.ALPHA, 0.2f, 1f, 1f, 1f);
        // Four evenly spaced keyframes over 500 ms: scale 5 at the start, 0.2 at one third, 1.5 at
        // two thirds and 1 at the end. The decelerate interpolator reaches the early keyframes
        // sooner, and alpha is already full from one third onward.
        ObjectAnimator scaleAnim2 = ObjectAnimator.ofFloat(hitTextView, View.SCALE_X, 5, 0.2f, 1.5f, 1f);
        ObjectAnimator scaleAnim3 = ObjectAnimator.ofFloat(hitTextView, View.SCALE_Y, 5, 0.2f, 1.5f, 1f);

        AnimatorSet group10 = LetterViewUtils.createAnimatorSet(500);
        group10.setInterpolator(new DecelerateInterpolator());
        group10.addListener(new DelayedGiftMessageListener(owner));
        group10.playTogether(scaleAnim2, scaleAnim3, scaleAnim1);
        group10.start();
    }
}
