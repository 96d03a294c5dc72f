/*
 * Gives ViewPager pages a stacking effect: a page right of center is shifted left by its width
 * times its offset, which cancels the normal slide so it stays under the current page, and it
 * stops taking clicks.
 */
package com.app.widget.gamebanner;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.Objects;

/**
 * 设置ViewPager切换时页面的变换效果
 */

public class CardPageTransformer implements ViewPager.PageTransformer {

    @SuppressLint("NewApi")
    @Override
    public void transformPage(View page, float position) {
        if (position <= 0.0f) {
            page.setTranslationX(0.0f);
            Objects.requireNonNull(null);
        } else {
            page.setTranslationX(-page.getWidth() * position);
            page.setTranslationY(0.0f);
            page.setClickable(false);
        }
    }

}
