package com.torrovex.video.chat.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts a guide mask over an activity: show() lays the view of getMaskView() over the container
 * anchorViewId of the activity, and measures the view tagged stepTag, the first target the mask
 * highlights. Subclasses draw the mask around the highlight with drawHighlight.
 */
public abstract class MaskViewProcessor {
    private final Context context;
    public Activity activity;
    /** The id of the FrameLayout in the activity that the mask is added to. */
    public int anchorViewId;
    /** The tag of the view the first guide step highlights. */
    public String stepTag;
    public FrameLayout container;
    /** The mask view now in the container (the last one getMaskView() gave). */
    public View attachedView;
    /** The container's top on the screen: screen y minus this is y in the mask. */
    public int topOffset;
    /** The target's top in the mask, and its size; 0 while no target was found. */
    public int targetOnScreenY;
    public int targetWidth;
    public int targetHeight;

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskViewProcessor(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** The view laid over the activity while the guide shows. */
    public abstract View getMaskView();

    public Context getContext() {
        return context;
    }

    public void show() {
        if (activity == null) {
            return;
        }
        View anchor = activity.findViewById(anchorViewId);
        if (!(anchor instanceof FrameLayout)) {
            return;
        }
        container = (FrameLayout) anchor;
        int[] location = new int[2];
        container.getLocationOnScreen(location);
        topOffset = location[1];
        locateTarget();
        attachedView = getMaskView();
        container.addView(attachedView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Measures the view tagged stepTag (its top in mask coordinates, width and height). */
    public void locateTarget() {
        if (activity == null || activity.getWindow() == null || stepTag == null) {
            return;
        }
        View target = activity.getWindow().getDecorView().findViewWithTag(stepTag);
        if (target == null) {
            return;
        }
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        targetOnScreenY = location[1] - topOffset;
        targetWidth = target.getMeasuredWidth();
        targetHeight = target.getMeasuredHeight();
    }

    /**
     * Draws the mask view (its dim background and tips, through drawView) and cuts the rounded
     * highlight rect out of it, so the target under the mask shows through.
     */
    public void drawHighlight(Canvas canvas, RectF rect, int radiusX, int radiusY, Runnable drawView) {
        if (canvas == null) {
            drawView.run();
            return;
        }
        int layer = canvas.saveLayer(null, null);
        drawView.run();
        canvas.drawRoundRect(rect, radiusX, radiusY, clearPaint);
        canvas.restoreToCount(layer);
    }

    /** The system status bar height, 0 when the platform declares none. */
    public int getStatusBarHeight() {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public float dipToPx(float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
