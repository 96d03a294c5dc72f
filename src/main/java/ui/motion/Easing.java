/*
 * Supplies shared easing curves. accelerate and decelerate map an animation fraction to an eased
 * value, and getRatio gives a scale factor for that fraction. linear passes fractions through
 * unchanged with ratio 1. accelerateDecelerate uses Android interpolators of factor 3.
 */
package ui.motion;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 缓动方式的选择类，用于实现控件特定的缓动效果。
 * 
 */
public abstract class Easing {
    /**
     * 线性插值器，无加减速
     */
    public static final Easing linear = new Linear();

    /**
     * 加减速插值器
     */
    public static final Easing accelerateDecelerate = new AccelerateDecelerate();

    public abstract float accelerate(float fraction);

    public abstract float decelerate(float fraction);

    /**
     * 获取指定fraction对应的比例系数
     * 
     * @param fraction 用于计算比例系数的插值器位置
     * @return 比例系数，默认为1
     */
    public float getRatio(float fraction) {
        return 1.0f;
    }

    // ///////////////////////////////////////////////////////
    // 两种常用的缓动方式

    /**
     * 线性，输出等于输入
     */
    public static class Linear extends Easing {
        @Override
        public float accelerate(float fraction) {
            return fraction;
        }

        @Override
        public float decelerate(float fraction) {
            return fraction;
        }
    }

    /**
     * 因子为3的加速与减速插值
     */
    public static class AccelerateDecelerate extends Easing {

        /**
         * With factor 3, the accelerator returns f^6 and the decelerator returns 1-(1-f)^6.
         */
        public final Interpolator accelerator = new AccelerateInterpolator(3);
        public final Interpolator decelerator = new DecelerateInterpolator(3);

        @Override
        public float accelerate(float fraction) {
            return accelerator.getInterpolation(fraction);
        }

        @Override
        public float decelerate(float fraction) {
            return decelerator.getInterpolation(fraction);
        }

        @Override
        public float getRatio(float fraction) {
            // For f from 0 to 1 the denominator is at least 1, so the ratio lies in (0, 1]. It is
            // 1 at both ends and about 0.508 at f = 0.5, where the denominator is 1 - 0.015625 +
            // 0.984375 = 1.96875.
            return 1 / (1 - accelerator.getInterpolation(fraction) + decelerator.getInterpolation(fraction));
        }
    }
}
