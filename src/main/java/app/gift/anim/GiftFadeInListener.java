/*
 * When the animation on layout ends, makes giftImage visible and slides it in from 183 dp to the
 * left while fading it from 0.2 to full alpha over 200 ms. HitTextAnimListener then animates the
 * hit text on the same layout.
 */
package app.gift.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.callback.DensityUtil;
import app.letter.listener2.LetterViewUtils;

import com.app.livesdk.R;

public class GiftFadeInListener extends AnimatorListenerAdapter {

    public final RelativeLayout layout;
    public final GiftAnimationController owner;

    public GiftFadeInListener(GiftAnimationController owner, RelativeLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ViewGroup group = layout;
        View giftImage = group.findViewById(R.id.giftImage);
        // giftImage must exist in layout; the translation runs from -183 dp to 0, so the image
        // ends at its laid-out position.
        giftImage.setVisibility(View.VISIBLE);
        float defaultX = -DensityUtil.dp2px(183);

        ObjectAnimator scaleAnim1 = ObjectAnimator.ofFloat(giftImage, View.ALPHA, 0.2f, 1);
        ObjectAnimator scaleAnim2 = ObjectAnimator.ofFloat(giftImage, View.TRANSLATION_X, defaultX, 0);

        AnimatorSet group0 = LetterViewUtils.createAnimatorSet(200);
        group0.addListener(new HitTextAnimListener(owner, group));
        group0.playTogether(scaleAnim1, scaleAnim2);
        group0.start();
    }
}
