/*
 * Tilts each ViewPager2 page by six degrees per page of offset, so the centred page (0) stays
 * upright and the next page (1) turns 6 degrees.
 */
package app.nft.callbacks;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * @file RotatePageTransformer.java
 * @desc ViewPager2页面旋转变换
 */
public final class RotatePageTransformer implements ViewPager2.PageTransformer {

    /**
     * 单例对象.
     */
    public static final RotatePageTransformer INSTANCE = new RotatePageTransformer();

    @Override
    public final void transformPage(View page, float position) {
        page.setRotation(position * 6.0F);
    }
}
