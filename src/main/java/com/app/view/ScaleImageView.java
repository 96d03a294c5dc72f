/*
 * Displays a drawable through an image matrix that the user can pinch-zoom, double-tap-zoom and
 * drag, keeping the scaled image against the view edges or centred. On the first global layout
 * that has a drawable, onGlobalLayout fits the image, derives minScale, midScale and maxScale from
 * that fit, and centres it in baseMatrix. onTouch offers each event first to the double-tap
 * GestureDetector, then to the ScaleGestureDetector (which calls onScale), and then handles drags
 * itself. Every change goes into baseMatrix, is corrected by clampTranslation or inline edge
 * checks, and is pushed with setImageMatrix. A double tap posts a ZoomAnimator that repeats every
 * 16 ms while isAnimating blocks further taps.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.app.live.utils.CommonsSDK;

/**
 * One instance registers as its own layout, scale and touch listener; baseMatrix is the only
 * holder of the current transform, and getScale reads the zoom level back from it.
 */
public class ScaleImageView extends LowMemImageView implements
        ViewTreeObserver.OnGlobalLayoutListener,
        ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {

    /**
     * 缩放的最小、中间和最大值
     */
    public float minScale, midScale, maxScale;

    /**
     * 只在第一次布局时初始化缩放
     */
    public boolean isLayoutDone = false;

    /**
     * 缩放手势检测，事件由系统Touch事件访问
     */
    public ScaleGestureDetector scaleDetector;

    /**
     * Matrix矩阵，图片变换
     */
    public Matrix baseMatrix = new Matrix();


    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 设置缩放的类型
        setScaleType(ImageView.ScaleType.MATRIX);
        // 创建缩放的手势检测
        scaleDetector = new ScaleGestureDetector(context, this);
        // onTouch always returns true, so the view's own onTouchEvent never receives these events.
        setOnTouchListener(this);
        // touchSlop keeps its 8 px field default when CommonsSDK has no ViewConfiguration; the
        // field initializer runs before this constructor body.
        if (CommonsSDK.getViewConfiguration() != null) {
            touchSlop = CommonsSDK.getViewConfiguration().getScaledTouchSlop();
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                // Taps during a running ZoomAnimator are consumed so they start neither a new
                // animation nor a drag.
                if (isAnimating) return true;
                float x = event.getX();
                float y = event.getY();
                // 小于中间值时放大到中间值，否则还原到最小值
                if (getScale() < midScale) {
                    // Zooms around the tap point, starting after 16 ms. Example: minScale 0.5
                    // gives midScale 1.0, so a tap at 0.5 zooms in to 1.0, and a tap at 1.0 or
                    // more zooms back out to 0.5.
                    postDelayed(new ZoomAnimator(midScale, x, y), 16);
                    isAnimating = true;
                } else {
                    postDelayed(new ZoomAnimator(minScale, x, y), 16);
                    isAnimating = true;
                }
                return true;

            }


        });
    }

    public float touchSlop = 8.0f;

    /**
     * Posts one correcting translation into baseMatrix but does not apply it to the view; callers
     * must call setImageMatrix afterwards. On an axis where the image is at least as large as the
     * view, edge gaps are closed (the right or bottom check wins if both apply); on a smaller axis
     * the image is centred.
     */
    public final void clampTranslation() {
        RectF matrixRectF = getMatrixRectF();
        int width = getWidth();
        int height = getHeight();
        float dx = 0;
        float dy = 0;

        if (matrixRectF.width() >= width) {
            if (matrixRectF.left > 0) {
                dx = -matrixRectF.left;
            }
            if (matrixRectF.right < width) {
                dx = width - matrixRectF.right;
            }
        }
        if (matrixRectF.height() >= height) {
            if (matrixRectF.top > 0) {
                dy = -matrixRectF.top;
            }
            if (matrixRectF.bottom < height) {
                dy = height - matrixRectF.bottom;
            }
        }
        if (matrixRectF.width() < width) {
            // Example: view width 1000, image spanning 100 to 700 gives dx = 300 + (500 - 700) =
            // 100, so the image moves to 200..800, centred. width / 2 is integer division.
            dx = matrixRectF.width() / 2 + (width / 2 - matrixRectF.right);
        }
        if (matrixRectF.height() < height) {
            dy = matrixRectF.height() / 2 + (height / 2 - matrixRectF.bottom);
        }


        baseMatrix.postTranslate(dx, dy);

    }


    /**
     * 缩放区间调整，并且进行缩放
     *
     * @param detector
     */

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();

        if (getDrawable() == null) {
            return true;
        }
        // 缩放范围的控制
        if ((scale < maxScale && scaleFactor > 1.0f)
                || (scale > minScale && scaleFactor < 1.0f)) {
            // 最大值最小值判断
            if (scaleFactor * scale > maxScale) {
                // Only gestures moving away from a bound already reached get here, and the factor
                // is cut so the result lands exactly on the bound. Example: scale 1.8, maxScale
                // 2.0, factor 1.25 would give 2.25, so the factor becomes 2.0 / 1.8 ≈ 1.11.
                scaleFactor = maxScale / scale;
            }
            if (scaleFactor * scale < minScale) {
                scaleFactor = minScale / scale;
            }


            // 设置缩放比例
            baseMatrix.postScale(scaleFactor, scaleFactor,
                    detector.getFocusX(), detector.getFocusY());
            // Scaling about an off-centre focus can open gaps at the edges, so the translation is
            // clamped again before display.
            clampTranslation();
            setImageMatrix(baseMatrix);
        }

        // Returning true makes the detector measure the next factor from this event rather than
        // from the gesture start.
        return true;

    }

    /**
     * Focus and pointer count from the previous event; a drag is the change in the average
     * position of all pointers.
     */
    public float lastFocusX;
    public float lastFocusY;
    public int lastPointerCount;
    public boolean isDragging;

    /**
     * Recomputed on every drag step: an axis can be dragged only when the image is at least as
     * large as the view on it.
     */
    public boolean canDragX;
    public boolean canDragY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When the double-tap detector reports the event as handled, scaling and dragging are
        // skipped for it.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        /**
         * 将触摸事件交由scaleDetector处理
         */
        scaleDetector.onTouchEvent(event);
        float x = 0;
        float y = 0;

        // Averages all pointers into one focus point, so a two-finger pan moves the image like one
        // finger.
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;

        // Adding or lifting a finger makes the average jump, so the focus is re-seeded and the
        // slop must be crossed again, avoiding a sudden image jump.
        if (lastPointerCount != pointerCount) {
            isDragging = false;
            lastFocusX = x;
            lastFocusY = y;

        }
        lastPointerCount = pointerCount;

        RectF matrixRectF = getMatrixRectF();


        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Inside a ViewPager, an image larger than the view by more than 0.01 px on either
                // axis asks the pager not to intercept, so swipes pan the image instead of turning
                // the page.
                if (getParent() instanceof ViewPager) {
                    if (matrixRectF.width() - getWidth() > 0.01
                            || matrixRectF.height() - getHeight() > 0.01) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (getParent() instanceof ViewPager) {
                    if (matrixRectF.width() - getWidth() > 0.01
                            || matrixRectF.height() - getHeight() > 0.01) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

                }
                float dx = x - lastFocusX;
                float dy = y - lastFocusY;
                if (!isDragging) {
                    // The slop is tested against the previous event's focus, not the down point.
                    // Example: dx 6, dy 6 gives about 8.49, which passes the default 8.
                    isDragging = Math.sqrt((double) (dx * dx + dy * dy)) > touchSlop;
                }
                if (isDragging) {
                    if (getDrawable() != null) {
                        canDragY = true;
                        canDragX = true;
                        // A smaller axis stays centred because its delta is zeroed.
                        if (matrixRectF.width() < getWidth()) {
                            canDragX = false;
                            dx = 0;
                        }
                        if (matrixRectF.height() < getHeight()) {
                            canDragY = false;
                            dy = 0;
                        }

                        baseMatrix.postTranslate(dx, dy);
                        // 边界检测
                        matrixRectF = getMatrixRectF();
                        int width = getWidth();
                        int height = getHeight();
                        // Snaps back any edge pulled inside the view on a draggable axis; on each
                        // axis the bottom or right check overrides the top or left one.
                        float dxCheck = 0;
                        float dyCheck = 0;
                        if (matrixRectF.top > 0 && canDragY) {
                            dyCheck = -matrixRectF.top;
                        }
                        if (matrixRectF.bottom < height && canDragY) {
                            dyCheck = height - matrixRectF.bottom;
                        }
                        if (matrixRectF.left > 0 && canDragX) {
                            dxCheck = -matrixRectF.left;
                        }
                        if (matrixRectF.right < width && canDragX) {
                            dxCheck = width - matrixRectF.right;
                        }
                        baseMatrix.postTranslate(dxCheck, dyCheck);
                        setImageMatrix(baseMatrix);
                    }
                }
                lastFocusX = x;
                lastFocusY = y;
                // Move events return here, after storing the focus for the next delta.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zeroing the count makes the next gesture's first event re-seed lastFocusX and
                // lastFocusY.
                lastPointerCount = 0;
                break;
        }


        return true;
    }

    /**
     * 获得缩放比例
     */

    public float getScale() {
        // Every scale in this class is uniform, so the X scale entry stands for the zoom level.
        float[] values = new float[9];
        baseMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added on attach and removed on detach, so the listener is held only while the view is in
        // a window.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Runs only until the first layout with a drawable; without one it returns and tries again
        // on the next layout pass.
        if (!isLayoutDone) {
            int width = getWidth();
            int height = getHeight();
            // 获取当前图片信息
            Drawable drawable = getDrawable();
            if (drawable == null) {
                return;
            }
            int dw = drawable.getIntrinsicWidth();
            int dh = drawable.getIntrinsicHeight();
            float scale = 1.0f;
            // 主要情况
            if (width > dw && height < dh) {
                scale = height * 1.0f / dh;
            }
            if (width < dw && height > dh) {
                scale = width * 1.0f / dw;
            }
            // Image larger or smaller than the view on both axes: the smaller ratio fits it whole.
            // Example: view 1000x2000, image 500x500 gives min(2, 4) = 2, enlarging it.
            if ((width < dw && height < dh) || (width > dw && height > dh)) {
                scale = Math.min(width * 1.0f / dw, height * 1.0f / dh);
            }

            // Double tap goes to twice the fitted scale and pinch may reach four times it.
            minScale = scale;
            midScale = 2 * scale;
            maxScale = 4 * scale;


            // The unscaled drawable is centred first, then scaled about the view centre, which
            // keeps it centred; integer division can leave it up to a pixel off.
            int dx = width / 2 - dw / 2;
            int dy = height / 2 - dh / 2;
            // 平移到中心位置

            baseMatrix.postTranslate(dx, dy);
            baseMatrix.postScale(minScale, minScale, width / 2, height / 2);
            setImageMatrix(baseMatrix);
            // Set only after the matrix is applied, so later layouts do not reset the user's zoom.
            isLayoutDone = true;

        }
    }

    /**
     * 获得图片的方框
     *
     * @return
     */
    private RectF getMatrixRectF() {
        // Maps the drawable's intrinsic bounds through baseMatrix into view coordinates; with no
        // drawable it returns an empty rect at the origin, which size checks treat as smaller than
        // the view.
        Matrix matrix = baseMatrix;
        RectF rectF = new RectF();
        Drawable draw = getDrawable();
        if (draw != null) {
            rectF.set(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
            matrix.mapRect(rectF);
        }
        return rectF;
    }

    /**
     * Set by onDoubleTap when an animation is posted and cleared by the ZoomAnimator's final step.
     */
    public boolean isAnimating = false;
    public GestureDetector gestureDetector;

    /**
     * 通过handler延迟双击缩放动画的实现
     */

    public class ZoomAnimator implements Runnable {

        public float targetScale;
        public float focusX, focusY;
        public float scaleStep;

        /**
         * Picks a per-frame factor: 1.07 when zooming in, 0.97 when zooming out.
         */
        public ZoomAnimator(float targetScale, float focusX, float focusY) {
            this.targetScale = targetScale;
            this.focusX = focusX;
            this.focusY = focusY;

            if (getScale() < targetScale) {
                scaleStep = 1.07f;
            }
            if (getScale() > targetScale) {
                scaleStep = 0.97f;
            }

        }

        @Override
        public void run() {
            // Each frame multiplies the scale about the tap point and re-clamps. Example: 1.0 to
            // 2.0 at 1.07 takes 11 frames (1.07^11 ≈ 2.10), about 176 ms.
            baseMatrix.postScale(scaleStep, scaleStep, focusX, focusY);
            clampTranslation();
            setImageMatrix(baseMatrix);

            float scale = getScale();
            if ((scaleStep > 1.0f && scale < targetScale)
                    ||
                    (scaleStep < 1.0f && scale > targetScale)) {
                postDelayed(this, 16);
            } else {
                isAnimating = false;
                // The last frame overshoots, so it scales by target / current to land exactly;
                // e.g. 2.10 back to 2.0 with v ≈ 0.95.
                float v = targetScale / scale;
                baseMatrix.postScale(v, v, focusX, focusY);
                clampTranslation();
                setImageMatrix(baseMatrix);
            }
        }


    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on and call onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }
}
