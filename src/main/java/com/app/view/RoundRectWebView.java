package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import com.app.common.webview.LiveWebView;
import com.ralviria.recordlib.service.util.LogHelper;

/**
 * LiveWebView clipped to a rounded rect; the radii are eight values, an x and y radius for each
 * corner from the top left clockwise, as Path.addRoundRect takes them.
 */
public class RoundRectWebView extends LiveWebView {

    public float[] radiusArray;
    public final Path clipPath = new Path();
    public final RectF clipRect = new RectF();

    public RoundRectWebView(Context context) {
        super(context);
    }

    public RoundRectWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRectWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A WebView can fail to construct (no WebView package, a broken update); then null is
     * returned, as LiveWebView.createWebView does.
     */
    public static RoundRectWebView create(Context context) {
        try {
            return new RoundRectWebView(context);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogHelper.d("RoundRectWebView", "create Exception = " + ex + "\n, stack = " + Log.getStackTraceString(new Throwable()));
        }
        return null;
    }

    public static RoundRectWebView obtain(Context context) {
        return create(context);
    }

    public void setRadiusArray(float[] radiusArray) {
        this.radiusArray = radiusArray;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (radiusArray == null || radiusArray.length != 8) {
            super.draw(canvas);
            return;
        }
        // The page scrolls inside the view, so the clip follows the scroll offset.
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        clipRect.set(scrollX, scrollY, scrollX + getWidth(), scrollY + getHeight());
        clipPath.reset();
        clipPath.addRoundRect(clipRect, radiusArray, Path.Direction.CW);
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
