/*
 * After the hide animation ends, empties the gift container, marks the gift queue not busy and
 * asks it to dispatch the next pending gift.
 */
package app.selrilio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import com.torrovex.video.chat.giftitem3.GiftItemPresenter;

import app.chat.media.GiftQueue;

public class GiftRemoveListener extends AnimatorListenerAdapter {
    public final GiftItemPresenter panel;
    public final ViewGroup container;
    public GiftRemoveListener(GiftItemPresenter presenter, ViewGroup container){
        panel = presenter;
        this.container=container;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // onAnimationEnd also fires after a cancel, so the queue is released even when the hide
        // animation is cut short.
        container.removeAllViews();
        panel.queue.pending.size();
        GiftQueue queue = panel.queue;
        queue.busy.set(false);
        queue.dispatchNext();
    }
}
