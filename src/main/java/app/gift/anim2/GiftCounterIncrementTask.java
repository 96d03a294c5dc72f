/*
 * Raises GiftAnimator's counter1 or counter2 by one for type 1 or 2 and ignores any other type;
 * GiftCounterDecrementTask lowers the same fields and calls showTeach at zero.
 */
package app.gift.anim2;

import com.torrovex.video.chat.selrilio.GiftAnimator;

public class GiftCounterIncrementTask implements Runnable {
    public final GiftAnimator animator;
    public final int counterType;

    public GiftCounterIncrementTask(GiftAnimator animator, int type) {
        this.animator = animator;
        this.counterType = type;
    }

    @Override
    public void run() {
        int type = this.counterType;
        if (type == 1) {
            this.animator.counter1 += 1;
        } else if (type == 2) {
            this.animator.counter2 += 1;
        }
    }
}
