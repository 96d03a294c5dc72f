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
 * Puts a guide mask over an activity and walks it from tagged view to tagged view: show() lays the
 * view of getMaskView() over the container containerId of mActivity and measures the view tagged
 * mTargetTag, the step the mask highlights. Subclasses draw the mask around the highlight with
 * drawGuide and move mTargetTag on (keeping the step before in mOldTargetTag).
 */
public abstract class MaskTagViewProcessor {
    private final Context context;
    public Activity mActivity;
    /** The id of the FrameLayout in the activity that the mask is added to. */
    public int containerId;
    /** The tag of the view the current guide step highlights, and the step before it. */
    public String mTargetTag;
    public String mOldTargetTag;
    public FrameLayout container;
    /** The mask view now in the container (the last one getMaskView() gave). */
    public View maskView;
    /** The container's top on the screen: screen y minus this is y in the mask. */
    public int topOffset;
    /** The target's top in the mask, and its size; 0 while no target was found. */
    public int targetOnScreenY;
    public int targetWidth;
    public int targetHeight;
    /** The highlight of the current step in mask coordinates, once its view was placed. */
    public RectF targetRect;

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskTagViewProcessor(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** The view laid over the activity while the guide shows. */
    public abstract View getMaskView();

    public Context getContext() {
        return context;
    }

    public String getMTargetTag() {
        return mTargetTag;
    }

    public void show() {
        if (mActivity == null) {
            return;
        }
        View anchor = mActivity.findViewById(containerId);
        if (!(anchor instanceof FrameLayout)) {
            return;
        }
        container = (FrameLayout) anchor;
        int[] location = new int[2];
        container.getLocationOnScreen(location);
        topOffset = location[1];
        locateTarget();
        maskView = getMaskView();
        container.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Measures the view tagged mTargetTag (its top in mask coordinates, width and height). */
    public void locateTarget() {
        if (mActivity == null || mActivity.getWindow() == null || mTargetTag == null) {
            return;
        }
        View target = mActivity.getWindow().getDecorView().findViewWithTag(mTargetTag);
        if (target == null) {
            return;
        }
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        targetOnScreenY = location[1] - topOffset;
        targetWidth = target.getMeasuredWidth();
        targetHeight = target.getMeasuredHeight();
    }

    /** Hides the mask view; it stays in the container. */
    public void hide() {
        if (maskView != null) {
            maskView.setVisibility(View.GONE);
        }
    }

    /** Takes the mask view out of the container. */
    public void dismiss() {
        if (container != null && maskView != null) {
            container.removeView(maskView);
        }
        maskView = null;
    }

    /**
     * Draws the mask view (its dim background and tips, through drawView) and cuts the rounded
     * highlight rect out of it, so the target under the mask shows through.
     */
    public void drawGuide(Canvas canvas, RectF rect, int radiusX, int radiusY, Runnable drawView) {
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

    public float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
