/*
 * Stacks a background image under a single result layout and sizes both to the result layout.
 * After inflation it inserts a ServerFrescoImage at index 0, which shifts the one inflated child
 * to index 1. Measuring then requires exactly these two children: it sizes the result first and
 * stretches the background to match. Layout centres every child.
 */
package com.app.game.luckyturnplate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.app.view.ServerFrescoImage;

import settings.FeatureFlags;

public class LuckFentetraResultLayout extends ViewGroup {
    public Context context;

    public LuckFentetraResultLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckFentetraResultLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        this.context = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ServerFrescoImage serverFrescoImage = new ServerFrescoImage(context, null);
        String localUrl = "lm_luckyTurntable_popup_bgImg.webp";
        serverFrescoImage.loadWithRetry(localUrl, 3);
        // Index 0 puts the image first in drawing order, so it is painted behind the inflated
        // result layout.
        this.addView(serverFrescoImage, 0);
    }
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Both children end up exactly this view's measured size, so the offsets work out to
            // 0. For example, a 300 by 400 view with a 300 by 400 child gives childL 0 and childT
            // 0.
            int childL = (getMeasuredWidth() - child.getMeasuredWidth()) / 2;
            int childT = (getMeasuredHeight() - child.getMeasuredHeight()) / 2;
            child.layout(childL, childT, childL + child.getMeasuredWidth(), childT + child.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Inflating zero or two children of its own gives a count of 1 or 3 once the background is
        // added, and measuring throws.
        if (getChildCount() != 2) {
            throw new IllegalStateException("LuckFentetraResult Layout is the exclusive layout of the big turntable, please don't abuse it");
        }
        View  backgroundImageView= getChildAt(0);
        View resultLayout = getChildAt(1);
        // The width is forced to the full available width, while the height can be anything up to
        // the available height; the result's size then sets everything else.
        resultLayout.measure(MeasureSpec.makeMeasureSpec(specWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(specHeight, MeasureSpec.AT_MOST));
        backgroundImageView.measure(MeasureSpec.makeMeasureSpec(resultLayout.getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(resultLayout.getMeasuredHeight(), MeasureSpec.EXACTLY));
       setMeasuredDimension(resultLayout.getMeasuredWidth(), resultLayout.getMeasuredHeight());
    }
}
