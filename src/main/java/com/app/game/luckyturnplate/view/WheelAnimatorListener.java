/*
 * Keeps the wheel's animating flag in step with a spin animation. When the spin ends, it adds the
 * angle turned to rotation, moves position back by index sectors, and passes the gift now at that
 * position to the wheel's listener.
 */
package com.app.game.luckyturnplate.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class WheelAnimatorListener extends AnimatorListenerAdapter {
    public final LuckyWheelView wheel;
    /**
     * Number of sectors this spin advances.
     */
    public final int index;

    public WheelAnimatorListener(final LuckyWheelView wheel, final int index) {
        super();
        this.wheel = wheel;
        this.index = index;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        wheel.animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        wheel.animating = false;
        // 记录转盘转动了多少度，下一次转动的时候要从这个默认的角度进行转圈
        wheel.rotation += wheel.unitAngle * index;
        // 记录礼物的转动的位置
        wheel.position = (wheel.position - index + 9000) % wheel.sectorCount;
        if (wheel.listener != null && wheel.gifts.size() > 0) {
            wheel.listener.onSelected(wheel.gifts.get(wheel.position % wheel.sectorCount));
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        wheel.animating = true;
    }
}
