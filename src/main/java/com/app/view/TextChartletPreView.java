/*
 * View that paints a list of WrapBitmap images, each moved to its location and then scaled and
 * rotated about its centre. As a ChartletController.ChartletItemView it receives add, remove and
 * change notices and redraws after each. Items draw in list order, so later ones paint on top, and
 * onBitmapAdded skips duplicates.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralviria.recordlib.service.model.base.WrapBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览贴纸和文字
 */

public class TextChartletPreView extends View implements ChartletController.ChartletItemView {

    /**
     * Public and mutable; its order is the drawing order.
     */
    public List<WrapBitmap> chartlets = new ArrayList<WrapBitmap>();
    public Paint paint;
    /**
     * One Matrix is reused for every item, and setTranslate resets it at the start of each one.
     */
    public Matrix matrix;

    public TextChartletPreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        matrix = new Matrix();
    }

    public TextChartletPreView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onBitmapRemoved(WrapBitmap wrapBitmap) {
        // A null or unknown bitmap is ignored, but the view still redraws.
        if (wrapBitmap != null && chartlets.contains(wrapBitmap)) {
            chartlets.remove(wrapBitmap);
        }
        invalidate();
    }

    @Override
    public void onChanged() {
        invalidate();
    }

    @Override
    public void onBitmapAdded(WrapBitmap wrapBitmap) {
        if (!chartlets.contains(wrapBitmap)) {
            chartlets.add(wrapBitmap);
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (WrapBitmap wrapBitmap : chartlets) {
            // Translation comes first, so the later scale and rotation pivot on
            // getCenterX/getCenterY in view coordinates. Scale 1 and rotation 0 are skipped
            // because they would change nothing.
            matrix.setTranslate(wrapBitmap.getLoc().left, wrapBitmap.getLoc().top);
            final float px = wrapBitmap.getCenterX();
            final float py = wrapBitmap.getCenterY();
            if (wrapBitmap.getScale() != 1) {
                matrix.postScale(wrapBitmap.getScale(), wrapBitmap.getScale(), px, py);
            }
            if (wrapBitmap.getRotate() != 0) {
                matrix.postRotate(wrapBitmap.getRotate(), px, py);
            }
            canvas.drawBitmap(wrapBitmap.getBitmap(), matrix, paint);
        }
    }
}
