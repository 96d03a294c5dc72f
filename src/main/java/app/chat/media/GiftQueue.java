/*
 * Hands queued gift items, one at a time, to a consumer on the handler's thread, holding back
 * while a gift animation is still showing. dispatchNext() posts a task that polls one item, passes
 * it to the consumer and sets busy. The next item goes out only after busy is set back to false
 * and dispatchNext() is called again. Items are offered to pending directly, since the queue is
 * public.
 */
package app.chat.media;

import android.os.Handler;

import com.torrovex.video.chat.selrilio.SelriLioHelper;
import com.torrovex.video.chat.selrilio.GiftAnimator;
import com.torrovex.video.chat.giftitem3.GiftItemPresenter;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class GiftQueue {
    public final void dispatchNext() {
        // Cheap check on the caller's thread; the posted task checks again because the state can
        // change before it runs.
        if (busy.get() || pending.isEmpty()) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(busy.get() || pending.isEmpty()) {
                    return;
                }
                // 动画是否空闲
                if (gate != null) {
                    // Assumes any non-null gate is a GiftItemPresenter; any other implementation
                    // throws ClassCastException here.
                    SelriLioHelper holder = ((GiftItemPresenter) gate).selriLioView;
                    // With no view holder, or a holder without an animator, the gate counts as
                    // idle.
                    boolean idle = true;
                    if (holder != null) {
                        GiftAnimator animator = holder.mGiftAnimator;
                        idle = animator == null || !animator.isCurrentShowing();
                    }
                    if (!idle) {
                        // 动画还在播放，不派发
                        return;
                    }
                }
                // 没有消费者
                if (consumer == null) {
                    return;
                }
                // 取下一个
                Object item = pending.poll();
                // The queue is concurrent, so another poll can take the last item between the
                // earlier check and this one.
                if(item == null) {
                    // 队列空 → 重置锁
                    busy.set(false);
                    return;
                }
                // 派发给消费者
                consumer.accept(item);
                // From here every dispatchNext() returns early until busy is cleared.
                busy.set(true);
                dispatchedCount++;

            }
        });
    }

    public interface GiftAnimationGate {
    }

    public final ConcurrentLinkedQueue<Object> pending = new ConcurrentLinkedQueue<>();
    public final AtomicBoolean busy = new AtomicBoolean(false);

    public ItemConsumer consumer; // 消费者
    public GiftAnimationGate gate; // 是否空闲（动画是否在播）
    public Handler handler;

    /**
     * The handler sets the thread that runs both the idle checks and the consumer.
     */
    public GiftQueue(Handler handler) {
        this.handler = handler;
    }

    // 领取当前任务
    public interface ItemConsumer {
        void accept(Object item);
    }

    public int pendingCount = 0;
    public int dispatchedCount = 0;

}
