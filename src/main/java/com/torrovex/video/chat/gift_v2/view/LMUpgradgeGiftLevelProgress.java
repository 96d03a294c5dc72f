/*
 * Draws a four-segment level bar: setData stores the current level and invalidates, and onDraw
 * splits the width into four equal segments separated by fixed gaps, drawing the first
 * currentLevel segments with the filled bitmap and the rest with the empty one. Both bitmaps are
 * decoded once in the constructor from drawable resources.
 */
package com.torrovex.video.chat.gift_v2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.DensityUtil;

import com.app.common.resource.LMBitmapHelper;
import com.app.livesdk.R;

public class LMUpgradgeGiftLevelProgress extends View {

    public int currentLevel = 1;
    public int segmentGap = DensityUtil.dpToPx(5.0F);
    public int segmentWidth;
    public Paint paint = new Paint();

    /**
     * Five gaps for four segments, one before each segment plus one after the last; it is computed
     * from segmentGap at construction, so changing segmentGap later does not update it.
     */
    public int totalGap = segmentGap * 5;
    public int barHeight;

    public Bitmap emptyBitmap;
    public Bitmap filledBitmap;

    public LMUpgradgeGiftLevelProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LMUpgradgeGiftLevelProgress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barHeight = DensityUtil.dpToPx(3.0F);
        paint.setAntiAlias(true);
        emptyBitmap = LMBitmapHelper.decodeResource(R.drawable.lm_upgrade_level_bg);
        filledBitmap = LMBitmapHelper.decodeResource(R.drawable.lm_upgrade_level_progress);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(int currentLevel) {
        this.currentLevel = currentLevel;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn if either bitmap failed to decode or has been recycled.
        if (emptyBitmap == null || emptyBitmap.isRecycled() || filledBitmap == null || filledBitmap.isRecycled()) {
            return;
        }
        // E.g. a 400px width with 10px gaps gives totalGap 50 and segments of (400 - 50) / 4 =
        // 87px; integer division can leave a few pixels unused at the right.
        segmentWidth = (getWidth() - totalGap) / 4;

        // Four segments, each preceded by a gap; reached levels use the filled bitmap
        for (int i = 0; i < 4; i++) {
            // Segment i spans from i*(w+g)+g to (i+1)*(w+g); with w 87 and g 10, segment 1 covers
            // 107 to 194, inset 1px top and bottom within barHeight.
            RectF rectF = new RectF(i * segmentWidth + (i + 1) * segmentGap, 1, (i + 1) * (segmentWidth + segmentGap), barHeight - 1);
            // Level 0 leaves all segments empty, and any level of 4 or more fills all four.
            if (i < currentLevel) {
                canvas.drawBitmap(filledBitmap, null, rectF, this.paint);
            } else {
                canvas.drawBitmap(emptyBitmap, null, rectF, this.paint);
            }
        }
    }

}
