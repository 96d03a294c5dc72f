/*
 * Gives the 0 to 5000 combo progress animator in ComboGiftView.bind an accelerating pace, using
 * the default factor.
 */
package app.gift;

import android.view.animation.AccelerateInterpolator;

/**
 * 进度条动画时间插值器
 */
public class ComboViewInterpolator extends AccelerateInterpolator {

    public ComboViewInterpolator(ComboGiftView combo) {
    }
}
