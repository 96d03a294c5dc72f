/*
 * Takes the displayed gift off screen: stops the looping update animator, then fades giftLayout
 * out while sliding it 250 dp left. GiftRemoveListener then clears the container and releases the
 * gift queue. With no giftLayout it does that release at once.
 */
package app.selrilio;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.torrovex.video.chat.R;
import com.torrovex.video.chat.giftitem3.GiftItemPresenter;

import app.callback.DensityUtil;
import app.chat.media.GiftQueue;
import app.letter.listener2.LetterViewUtils;

public class GiftHideRunnable implements Runnable {
    public final GiftItemPresenter panel;
    public GiftHideRunnable(GiftItemPresenter presenter){
        panel=presenter;
    }
    @Override
    public void run(){
        // The container is read when the runnable runs, two seconds after it was posted, and must
        // be non-null then.
        ViewGroup container = panel.container;
        GiftItemPresenter presenter = panel;
        ViewGroup giftLayout = container.findViewById(R.id.giftLayout);
        presenter.cancelUpdateAnimator();
        if (giftLayout == null) {
            container.removeAllViews();
            presenter.queue.pending.size();
            GiftQueue queue = presenter.queue;
            // busy is cleared before dispatchNext is asked for the next gift, the same order
            // GiftRemoveListener uses.
            queue.busy.set(false);
            queue.dispatchNext();
            return;
        }
        ObjectAnimator alpha = ObjectAnimator.ofFloat(giftLayout, View.ALPHA, 1.0f, 0.5f, 0.0f);
        // The slide ends 250 dp left of its resting place.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(giftLayout, View.TRANSLATION_X, 0, -DensityUtil.dpToPx(250.0f));
        AnimatorSet gitAnimPlay = LetterViewUtils.createAnimatorSet(200);
        gitAnimPlay.addListener(new GiftRemoveListener(presenter, container));
        gitAnimPlay.playTogether(alpha,translationX);
        gitAnimPlay.start();
    }
}
