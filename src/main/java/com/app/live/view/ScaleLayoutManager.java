/*
 * Horizontal pager layout that shrinks items as they move away from the current position and can
 * fade them by offset. The base ViewPagerLayoutManager positions the items and calls
 * applyItemProperty for each child; the fields here set scale, spacing and alpha ranges.
 */
package com.app.live.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;

public class ScaleLayoutManager extends ViewPagerLayoutManager {

    public float minScale;
    public int itemSpace;
    public float scaleRatio;
    public float minAlpha;
    public float maxAlpha;

    public ScaleLayoutManager(Context context, int itemSpace) {
        super(context, OrientationHelper.HORIZONTAL, false);
        // Setting these fields rebuilds the layout, so views are removed only when a value
        // actually changes. The limit is set to Integer.MAX_VALUE and the visible count to -1.
        assertNotInLayoutOrScroll(null);
        if (layoutDistanceLimit != Integer.MAX_VALUE) {
            layoutDistanceLimit = Integer.MAX_VALUE;
            removeAllViews();
        }
        assertNotInLayoutOrScroll(null);
        if (maxVisibleCount != -1) {
            maxVisibleCount = -1;
            removeAllViews();
        }
        this.itemSpace = itemSpace;
        minScale = 0.8f;
        scaleRatio = 1;
        minAlpha = maxAlpha = 1.0f;
    }

    @Override
    public float getDistanceRatio() {
        // A zero ratio maps to Float.MAX_VALUE instead of dividing by zero.
        if (scaleRatio == 0) {
            return Float.MAX_VALUE;
        }
        return 1 / scaleRatio;
    }

    @Override
    public float computeInterval() {
        return itemSpace + itemSize;
    }

    @Override
    public void applyItemProperty(View child, float itemOffset) {
        // startPos minus startSpace is just itemOffset, so scale depends on the distance from
        // centre clamped to itemSize. Example: itemSize 200, offset 100 gives value 0.5 and scale
        // 1 - 0.2 * 0.5 = 0.9; any offset of 200 or more gives minScale 0.8.
        float startPos = itemOffset + startSpace;
        float absStartPos = Math.abs(startPos - startSpace);
        float scale = absStartPos - itemSize > 0 ? itemSize : absStartPos;
        float value = scale / itemSize;
        float currentScale = 1.0f - (1.0f - minScale) * value;
        child.setScaleX(currentScale);
        child.setScaleY(currentScale);

        final float absOffset = Math.abs(itemOffset);
        // Alpha rises linearly from minAlpha at offset 0 to maxAlpha at one interval. With the
        // default 1.0 for both, items stay fully opaque.
        final float alpha = absOffset >= interval ? maxAlpha : (maxAlpha - minAlpha) / interval * absOffset + minAlpha;
        child.setAlpha(alpha);
    }
}
