/*
 * Fixes a RecyclerView's height at 350 dp by replacing the incoming height spec on every measure,
 * while the width spec passes through unchanged.
 */
package com.torrovex.video.chat.sticker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceProvider;

public class StickerRecyclerView extends RecyclerView {

    /**
     * Computed once per instance and rounded to the nearest pixel. At density 2.75, 962.5 + 0.5
     * becomes 963.
     */
    public int maxHeight = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            350, ResourceProvider.getInstance().getDisplayMetrics()) + 0.5f);

    public StickerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // EXACTLY ignores both the parent's limit and the content height.
        int newHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, newHeightSpec);
    }
}
