/*
 * When the preceding animation ends, shows the gift image and runs a fade from 0.2 to full opacity
 * together with a slide in from 183 dp to the left. This set is stored as the presenter's
 * hideAnimator, and its LoopAnimListener schedules the hide and, for high-level gifts, a looping
 * animation. If the container, gift info or image is missing, the method returns and the chain
 * stops, so no hide is scheduled from here.
 */
package app.selrilio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.torrovex.video.chat.R;
import com.torrovex.video.chat.giftitem3.GiftItemPresenter;

import app.callback.DensityUtil;
import app.letter.listener2.LetterViewUtils;

public class FadeInListener extends AnimatorListenerAdapter {
    public final GiftItemPresenter panel;
    public final GiftItemInfo gift;
    public FadeInListener(GiftItemPresenter presenter, GiftItemInfo info){
        panel = presenter;
        gift = info;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        GiftItemPresenter presenter = panel;
        GiftItemInfo item = gift;
        if (null == presenter.container || null == item) {
            return;
        }

        View image = presenter.container.findViewById(R.id.giftImage);
        if (null == image) {
            return;
        }

        image.setVisibility(View.VISIBLE);

        // The image starts 183 dp left of its place and slides to translation 0.
        float w = DensityUtil.dpToPx(183.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(image, View.ALPHA, 0.2f, 1.0f);
        ObjectAnimator translationX = ObjectAnimator.ofFloat(image, View.TRANSLATION_X, -w, 0);
        AnimatorSet gitAnimPlay = LetterViewUtils.createAnimatorSet(200);
        gitAnimPlay.addListener(new LoopAnimListener(presenter, item));
        gitAnimPlay.playTogether(alpha, translationX);
        // The set is kept on the presenter, so other code can reach the running animation.
        presenter.hideAnimator = gitAnimPlay;
        presenter.hideAnimator.start();
    }
}
