/*
 * Page transition for a ViewPager that fades pages and moves them vertically instead of
 * horizontally as they scroll.
 */
package com.app.user.global.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        if (position < -1.0f) {
            page.setAlpha(0.0f);
        } else if (position <= 0.0f) {
            page.setAlpha(position + 1.0f);
            // The X translation cancels the pager's horizontal slide, so only vertical motion
            // remains. For example, at -0.5 the alpha is 0.5 and the page sits half a height up.
            page.setTranslationX(pageWidth * (-position));
            page.setTranslationY(pageHeight * position);
        } else if (position <= 1.0f) {
            page.setAlpha(1.0f - position);
            page.setTranslationX(pageWidth * (-position));
            page.setTranslationY(pageHeight * position);
        } else {
            page.setAlpha(0.0f);
        }
    }
}
