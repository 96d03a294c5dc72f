/*
 * Relays gift observer callbacks onto the GiftAnimator's handler, so the work runs on that
 * handler's thread and not on the caller's. A start posts a GiftShowRunnable with a false flag,
 * and an event posts a GiftShowTask that carries the ActionRequest.
 */
package app.gift.anim2;

import action.ActionRequest;
import com.torrovex.video.chat.gift.GiftShowItemBean;
import com.torrovex.video.chat.selrilio.GiftAnimator;
import com.torrovex.video.chat.selrilio.GiftShowRunnable;
import com.torrovex.video.chat.selrilio.GiftShowTask;
import jalvivel.animation.JalviVelObserver;

public class GiftAnimatorBridge implements JalviVelObserver {
    public final GiftAnimator animator;

    public GiftAnimatorBridge(GiftAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onGiftStart(GiftShowItemBean bean) {
        GiftAnimator target = this.animator;
        target.handler.post(new GiftShowRunnable(target, bean, false));
    }

    @Override
    public void onGiftEvent(GiftShowItemBean bean, ActionRequest request) {
        GiftAnimator target = this.animator;
        target.handler.post(new GiftShowTask(target, bean, request));
    }
}
