/*
 * Lowers one of GiftAnimator's two counters and calls showTeach with that counter's number once it
 * reaches zero or below; GiftCounterIncrementTask raises the same fields.
 */
package app.gift.anim2;

import com.torrovex.video.chat.selrilio.GiftAnimator;

public class GiftCounterDecrementTask implements Runnable {
    public final GiftAnimator animator;
    public final int counterType;

    public GiftCounterDecrementTask(GiftAnimator animator, int type) {
        this.animator = animator;
        this.counterType = type;
    }

    @Override
    public void run() {
        int type = this.counterType;
        // Types other than 1 or 2 do nothing. For example, counter1 at 1 becomes 0 and
        // showTeach(1) runs; at 0 it becomes -1 and showTeach(1) runs again.
        if (type == 1) {
            GiftAnimator target = this.animator;
            target.counter1 -= 1;
            if (target.counter1 <= 0) {
                target.showTeach(1);
            }
        } else if (type == 2) {
            GiftAnimator target = this.animator;
            target.counter2 -= 1;
            if (target.counter2 <= 0) {
                target.showTeach(2);
            }
        }
    }
}
