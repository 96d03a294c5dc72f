/*
 * Relays every frame of a ValueAnimator to a FloatingFlodLayout, calling its fold or unfold offset
 * update according to the type fixed at construction.
 */
package com.app.apollo.ext.ui.view;

import android.animation.ValueAnimator;

/**
 * 动画更新监听，type为0时更新折叠偏移，否则更新展开偏移
 */
public final class FloatingFlodUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FloatingFlodLayout layout;

    public FloatingFlodUpdateListener(FloatingFlodLayout layout, int type) {
        this.type = type;
        this.layout = layout;
    }

    public final int type;
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.type) {
            case 0:
                this.layout.updateFoldOffset(animation);
                break;
            // Any type other than 0, not only 1, takes the unfold path.
            default:
                this.layout.updateUnFoldOffset(animation);
        }
    }
}
