/*
 * Draws a nineteen-segment send bar: setProgress turns a sent count and a required total into a
 * number of filled segments, and onDraw paints that many with filledBitmap and the rest with
 * emptyBitmap. Both bitmaps are decoded from drawable resources in the constructor.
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

import java.math.BigDecimal;
import java.math.RoundingMode;

public class LMUpgradgeGiftSendProgress extends View {

    public int currentLevel = 1;
    /**
     * Zero gap, so adjacent segments touch.
     */
    public int segmentGap = DensityUtil.dpToPx(0.0F);
    public int segmentWidth;
    public Paint paint = new Paint();

    public int totalGap = DensityUtil.dpToPx(5.0F);
    public int barHeight = DensityUtil.dpToPx(12.0F);

    public Bitmap emptyBitmap;
    public Bitmap filledBitmap;

    public LMUpgradgeGiftSendProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LMUpgradgeGiftSendProgress(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        emptyBitmap = LMBitmapHelper.decodeResource(R.drawable.lm_upgrade_send_progress);
        filledBitmap = LMBitmapHelper.decodeResource(R.drawable.lm_upgrade_send_bg);
    }

    public void setProgress(int currentLevel, int maxLevel) {
        // A zero total is ignored, since BigDecimal division by zero throws ArithmeticException;
        // the bar keeps its previous state.
        if (maxLevel == 0) {
            return;
        }
        // Rounded to two decimals while dividing, so repeating quotients do not throw
        BigDecimal div = new BigDecimal(currentLevel).divide(new BigDecimal(maxLevel), 2, RoundingMode.HALF_DOWN);
        float progress = div.floatValue();

        // E.g. 7 of 10 gives 0.70, and 0.7 * 19 is about 13.3, truncated to 13 filled segments; a
        // count above the total fills all 19, and a negative one leaves all empty.
        this.currentLevel = (int) (progress * 19);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas == null || emptyBitmap == null || emptyBitmap.isRecycled() || filledBitmap == null || filledBitmap.isRecycled()) {
            return;
        }

        // Half of totalGap is held back from the width before splitting it into 19 segments; e.g.
        // width 390 with totalGap 10 gives (390 - 5) / 19 = 20px.
        segmentWidth = (getWidth() - totalGap / 2) / 19;

        // The shift by totalGap offsets the -totalGap in each left edge, so in view coordinates
        // segment i spans i*w to (i+1)*w + totalGap and overlaps its neighbor by totalGap; with w
        // 20 and totalGap 10, segment 1 spans 20 to 50.
        canvas.translate(totalGap, 0);
        for (int i = 0; i < 19; i++) {
            RectF rectF = new RectF(i * segmentWidth + (i + 1) * segmentGap - totalGap, 0, (i + 1) * (segmentWidth + segmentGap), barHeight);
            if (i < currentLevel) {
                canvas.drawBitmap(filledBitmap, null, rectF, this.paint);
            } else {
                canvas.drawBitmap(emptyBitmap, null, rectF, this.paint);
            }
        }
        canvas.save();
        canvas.restore();
    }
}
