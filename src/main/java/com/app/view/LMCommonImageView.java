/*
 * Extends LowMemImageView with shape-aware drawing that depends on flags in a RoundedImageStyle.
 * onDraw checks the modes in a fixed order and uses the first that applies: bottom crop, press
 * alpha, circle with optional border rings and a corner label, per-corner rounded rectangle, then
 * centred rounded square. When the style, the drawable or its bitmap is missing, it falls back to
 * the plain ImageView draw. onMeasure caches the size the circle mode needs, and
 * applyPaddingOffset widens the start padding by the border thickness. With autoRecycle, detaching
 * the view or keeping it hidden for ten seconds swaps in the pendingResId image, and showing it
 * again reloads imageUrl. loadImageWithRetry joins a base and a tag into a URL and passes failures
 * to RetryLoadListener and RetryRunnable.
 */
package com.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.DensityUtil;
import app.context.AppState;
import app.pay.CommonUtils2;
import com.app.live.utils.ImageUtils;
import com.app.user.account.AccountInfo;
import com.app.util.AppActionDispatcher;
import imageload.ImageLoadError;
import app.resources.ResourceProvider;

import java.util.Locale;
import java.util.Objects;

public final class LMCommonImageView extends LowMemImageView {

    public final static int ZERO_VALUE = 0;
    /**
     * Stored in placeholderState once the pendingResId image has replaced the loaded one;
     * onVisibilityChanged reloads only in this state and then resets the state to 0.
     */
    private final static byte PLACEHOLDER_SHOWN = 1;

    public Context context;
    public RoundedImageStyle shapeOptions;
    /**
     * Scale types the roundRect mode of onDraw switches between when scaleTypeChanged is set:
     * scaleTypeCircle when all four corner radii are zero, scaleTypeRect otherwise.
     */
    public ScaleType scaleTypeCircle;
    public ScaleType scaleTypeRect;

    /**
     * Main-looper handler that carries the delayed placeholderRunnable; removeCallbacks on it
     * drops every pending post of that runnable, however many were queued.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Image rectangle in view coordinates, rebuilt by the centred rounded-square mode from the
     * drawable bounds mapped through the image matrix.
     */
    public RectF drawBounds;
    /**
     * SRC_IN keeps the bitmap only where an opaque mask was drawn first; XOR clears the pixels
     * where both the corner sliver and the bitmap are opaque.
     */
    public final PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    public final PorterDuffXfermode xorXfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
    /**
     * Read only by the contentRotate mode of onDraw, where it decides which bitmap rows are drawn.
     */
    public int bottomCropOffset = ZERO_VALUE;

    /**
     * Badge drawn at the bottom right of the circle in the round mode; null draws no badge.
     */
    public BitmapDrawable labelBitmap = null;
    /**
     * Cached by onMeasure; the round mode draws nothing while either value is still 0.
     */
    public int viewWidth = ZERO_VALUE;
    public int viewHeight = ZERO_VALUE;
    /**
     * Extra start padding added by applyPaddingOffset; while it stays 0 that method may run its
     * calculation again.
     */
    public int paddingOffset = ZERO_VALUE;
    public byte placeholderState = ZERO_VALUE;
    /**
     * Last alpha passed to setAlpha; it is reapplied after a new non-null bitmap or a positive
     * resource id.
     */
    public float alphaValue = 1.0F;
    /**
     * True when setScaleTypes stored two different scale types for onDraw to switch between.
     */
    public boolean scaleTypeChanged = false;

    // Replaces the image with the placeholder while the view stays hidden
    public final Runnable placeholderRunnable = new Runnable() {
        @Override
        public void run() {
            LMCommonImageView.this.toString();
            LMCommonImageView.this.setImageResource(LMCommonImageView.this.pendingResId);
            // Marks the swap so that the next VISIBLE change reloads the real image.
            placeholderState = PLACEHOLDER_SHOWN;
        }
    };

    public LMCommonImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The style is built only when attributes are given, so a view created with null attrs keeps
     * shapeOptions null and draws like a plain ImageView until setImageData supplies a style.
     */
    public LMCommonImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (attrs != null) {
            shapeOptions = new RoundedImageStyle(context, attrs);
            // Widens the start padding from the border settings; the circle mask in onDraw later
            // subtracts this padding from its radius.
            applyPaddingOffset();
            updateRtlRotation();
            if (shapeOptions != null && !TextUtils.isEmpty(shapeOptions.imageTag)) {
                // A retry count of 3 allows three retries after the first failure, so four
                // attempts in all.
                loadImageWithRetry(shapeOptions.getBaseUrl(), shapeOptions.imageTag, 3);
            }
        }
        if (this.isInEditMode()) {
            // Gives the layout editor a platform drawable to show.
            this.srcResId = android.R.drawable.btn_default;
        }
    }

    /**
     * Returns null for any drawable that is not a BitmapDrawable, which sends onDraw to the plain
     * ImageView draw.
     */
    private BitmapDrawable getBitmapDrawable() {
        Drawable drawable = this.getDrawable();
        return drawable instanceof BitmapDrawable ? (BitmapDrawable) drawable : null;
    }

    public void loadImageWithListener(String url, int placeholderResId, ImageUtils.BitmapCallback callback) {
        this.loadImageWithCallback(url, placeholderResId, callback);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // attachedShow makes the view visible on every attach.
        if (shapeOptions != null && shapeOptions.attachedShow) {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (shapeOptions != null && shapeOptions.useRotateAnimation) {
            clearAnimation();
        }
        // With autoRecycle, detaching cancels the ten-second timer and swaps to the pendingResId
        // image at once, marking the state so the next VISIBLE change reloads.
        if (shapeOptions != null && mainHandler != null
                && shapeOptions.autoRecycle) {
            mainHandler.removeCallbacks(placeholderRunnable);
            this.toString();
            setImageResource(pendingResId);
            placeholderState = PLACEHOLDER_SHOWN;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        isCheckBitMap = true;
        if (shapeOptions == null) {
            super.onDraw(canvas);
            return;
        }

        BitmapDrawable drawable = getBitmapDrawable();
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap = drawable.getBitmap();
        if (bitmap == null) {
            super.onDraw(canvas);
            return;
        }
        // When the superclass check returns false, nothing at all is drawn for this frame, not
        // even the fallback draw.
        if (!throwIfCannotDraw(bitmap)) {
            return;
        }
        // 上下等比裁剪
        if (shapeOptions.contentRotate) {
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
            // Uses the style's frameRect, which the label in the round mode also overwrites, as
            // both source and destination, so bitmap pixels land 1:1 at the same coordinates
            // without the image matrix or padding.
            Rect src = shapeOptions.frameRect;
            // Example: a view height of 200 with an offset of 50 gives a source top of 150, so
            // rows from 150 to the bitmap height are drawn in place; an offset at or above the
            // view height draws the whole bitmap.
            if (bottomCropOffset < this.getHeight()) {
                src.set(0, Math.max(0, this.getHeight() - bottomCropOffset), bmpWidth, bmpHeight);
            } else {
                src.set(0, 0, bmpWidth, bmpHeight);
            }
            canvas.drawBitmap(bitmap, src, src, drawable.getPaint());
        } else if (shapeOptions.needPressChangeAlpha) {
            // PressDrawable
            RectF rectF = shapeOptions.bounds;
            rectF.set(0, 0, getWidth(), getHeight());
            // The alpha applies to the whole layer; setPressed invalidates in this mode, so the
            // value changes on press and on release.
            canvas.saveLayerAlpha(rectF, isPressed() ? shapeOptions.pressAlpha : shapeOptions.normalAlpha);
            super.onDraw(canvas);
            canvas.restore();
        } else if (shapeOptions.round) {
            if (viewHeight <= 0 || viewWidth <= 0) {
                return;
            }

            this.setBackground(null);
            // This is the drawable's own paint, so the colour, style and Xfermode set below also
            // change how super.onDraw draws the bitmap.
            Paint mPaint = drawable.getPaint();
            int mRadius = 0;
            // border both inside and outside
            if (shapeOptions.borderInsideColor != 0
                    && shapeOptions.borderOutsideColor != 0) {
                // Example with a 100×80 view and thickness 4: half the short side is 40, so the
                // outer disc has radius 40, the inner disc 36 and the image circle 32. The discs
                // are filled, so the inner disc drawn later leaves a 4 px outer band.
                mRadius = Math.min(viewWidth, viewHeight) / 2 - shapeOptions.borderThickness * 2;
                final int mBorderOutsideRadius = mRadius + shapeOptions.borderThickness * 2;
                final int mBorderInsideRadius = mRadius + shapeOptions.borderThickness;
                drawCircleRing(canvas, mBorderOutsideRadius,
                        shapeOptions.borderOutsideColor, mPaint);
                drawCircleRing(canvas, mBorderInsideRadius,
                        shapeOptions.borderInsideColor, mPaint);

            } else if (shapeOptions.borderInsideColor != 0
                    && shapeOptions.borderOutsideColor == 0) {
                // border only inside
                mRadius = Math.min(viewWidth, viewHeight) / 2 - shapeOptions.borderThickness;
                final int mBorderInsideRadius = mRadius + shapeOptions.borderThickness;
                drawCircleRing(canvas, mBorderInsideRadius,
                        shapeOptions.borderInsideColor, mPaint);
            } else if (shapeOptions.borderInsideColor == 0
                    && shapeOptions.borderOutsideColor != 0) {
                // border only outside
                mRadius = Math.min(viewWidth, viewHeight) / 2 - shapeOptions.borderThickness;
                final int mBorderOutsideRadius = mRadius + shapeOptions.borderThickness;
                drawCircleRing(canvas, mBorderOutsideRadius,
                        shapeOptions.borderOutsideColor, mPaint);
            } else {
                // no border
                mRadius = Math.min(viewWidth, viewHeight) / 2;
            }

            // The mask and the image go into an offscreen layer, so SRC_IN sees only the mask
            // circle and not the border discs already drawn on the canvas.
            final int saveCount = canvas.saveLayer(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), null, Canvas.ALL_SAVE_FLAG);

            mPaint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            // The mask radius also subtracts paddingStart, which applyPaddingOffset may have
            // widened by twice the thickness. In the example above with no other padding, the
            // image circle shrinks to 32 − 8 = 24 and the inner disc shows between radius 24 and
            // 36.
            mPaint.setColor(Color.BLACK);
            // 用于作为mask的图形
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, mRadius - getPaddingStart(), mPaint);
            // The previous Xfermode is saved and put back after the image draw, so the shared
            // paint returns to its former state.
            Xfermode xfermode = mPaint.getXfermode();
            mPaint.setXfermode(srcInXfermode);

            // 画图
            super.onDraw(canvas);

            mPaint.setXfermode(xfermode);

            if (this.labelBitmap != null) {

                // 沿45°对角线做距离计算
                int labelWidth = shapeOptions.imageWidth;
                // Places the label corner on the 45° line by rounding r − w/2 − r/1.414, with w/2
                // in integer division. For r = 40 and w = 20: (56.56 − 14.14 − 40) / 1.414 + 0.5 =
                // 2.21, which gives 2.
                int labelHeightDelta = (int) ((mRadius * 1.414F - labelWidth / 2 * 1.414F - mRadius) / 1.414 + 0.5);
                // Adds 1 dp of margin to that delta.
                int labelBottomPadding = DensityUtil.dpToPx(AppState.application, 1.0F) + labelHeightDelta;
                Rect labelRect = shapeOptions.frameRect;
                final int labelRight = viewWidth / 2 + mRadius - labelBottomPadding;
                // Both edges come from viewWidth / 2. With viewWidth 80, r 40, w 20 and a padding
                // of 4 px, the label covers (56, 56) to (76, 76).
                final int labelBottom = viewWidth / 2 + mRadius - labelBottomPadding;
                labelRect.set(labelBottom - labelWidth, labelBottom - labelWidth,
                        labelRight, labelBottom);

                // 画右下角的标签
                canvas.drawBitmap(labelBitmap.getBitmap(), null, labelRect, labelBitmap.getPaint());
            }
            // Restoring composites the masked image onto the canvas together with the label, which
            // was drawn after the mask step and so is not clipped to the circle.
            canvas.restoreToCount(saveCount);

        } else if (shapeOptions.roundRect) {
            // 处理个性化圆角
            boolean useDefaultRadius = shapeOptions.leftTopRadius == 0 && shapeOptions.leftBottomRadius == 0
                    && shapeOptions.rightTopRadius == 0 && shapeOptions.rightBottomRadius == 0;
            // All radii are zero, so the plain draw is used, after switching to scaleTypeCircle if
            // setScaleTypes stored two types.
            if (useDefaultRadius) {
                if (scaleTypeChanged && scaleTypeCircle != null) {
                    this.setScaleType(scaleTypeCircle);
                }
                // 使用默认圆角 ，走原始流程
                super.onDraw(canvas);
                return;
            }
            if (viewHeight <= 0 || viewWidth <= 0) {
                super.onDraw(canvas);
                return;
            }

            // The corner slivers are drawn with the style's own paint; only an opaque paint lets
            // the XOR step clear each corner fully.
            Paint paint = shapeOptions.paint;

            if (scaleTypeChanged && scaleTypeRect != null) {
                this.setScaleType(scaleTypeRect);
            }

            final int saveCount = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(),
                    paint, Canvas.ALL_SAVE_FLAG);

            final Xfermode xfermode = paint.getXfermode();

            if (shapeOptions != null) {
                // Each block fills the region between a corner and its quarter arc. For top-left
                // with radius r, the path runs (0, r) → (0, 0) → (r, 0), and the arc on the oval
                // (0, 0, 2r, 2r) returns to (0, r). A radius of 0 gives an empty path.
                Path path = new Path();
                path.moveTo(0, shapeOptions.leftTopRadius);
                path.lineTo(0, 0);
                path.lineTo(shapeOptions.leftTopRadius, 0);
                float d = shapeOptions.leftTopRadius * 2;
                RectF rectF1 = new RectF(0, 0, d, d);
                path.arcTo(rectF1, -90, -90);
                path.close();
                canvas.drawPath(path, paint);
            }

            if (shapeOptions != null) {
                Path path = new Path();
                path.moveTo(0, getHeight() - shapeOptions.leftBottomRadius);
                path.lineTo(0, getHeight());
                path.lineTo(shapeOptions.leftBottomRadius, getHeight());
                float d = shapeOptions.leftBottomRadius * 2;
                RectF rectF1 = new RectF(0, getHeight() - d, d, getHeight());
                path.arcTo(rectF1, 90, 90);
                path.close();
                canvas.drawPath(path, paint);
            }

            if (shapeOptions != null) {
                Path path = new Path();
                path.moveTo(getWidth(), shapeOptions.rightTopRadius);
                path.lineTo(getWidth(), 0);
                path.lineTo(getWidth() - shapeOptions.rightTopRadius, 0);
                float d = shapeOptions.rightTopRadius * 2;
                RectF rectF1 = new RectF(getWidth() - d, 0, getWidth(), d);
                path.arcTo(rectF1, -90, 90);
                path.close();
                canvas.drawPath(path, paint);
            }

            if (shapeOptions != null) {
                Path path = new Path();
                path.moveTo(getWidth() - shapeOptions.rightBottomRadius, getHeight());
                path.lineTo(getWidth(), getHeight());
                path.lineTo(getWidth(), getHeight() - shapeOptions.rightBottomRadius);
                float d1 = shapeOptions.rightBottomRadius * 2;
                RectF rectF1 = new RectF(getWidth() - d1, getHeight() - d1, getWidth(), getHeight());
                path.arcTo(rectF1, 0, 90);
                path.close();
                canvas.drawPath(path, paint);
            }

            // XOR keeps the bitmap where the layer is empty and clears pixels where both the
            // sliver and the bitmap are opaque, which cuts the rounded corners. The bitmap is
            // placed with the image matrix alone, not through super.onDraw.
            paint.setXfermode(xorXfermode);
            canvas.drawBitmap(bitmap, getImageMatrix(), paint);
            paint.setXfermode(xfermode);
            canvas.restoreToCount(saveCount);
        } else if (shapeOptions.roundRectWithContentCenter) {

            // A width of 0 means the view is not laid out yet, so the plain draw is used.
            if (getWidth() == 0) {
                super.onDraw(canvas);
                return;
            }

            Paint mPaint = drawable.getPaint();
            // Maps the drawable bounds through the image matrix to find where the image sits in
            // the view.
            this.drawBounds = new RectF(drawable.getBounds());
            final Matrix matrix = getImageMatrix();
            matrix.mapRect(this.drawBounds);

            RectF contentRect = new RectF();
            // For a non-square image, the mask is a centred square with the shorter side. Example:
            // bounds (0, 0, 300, 200) give side 200 and dx 50, so the square is (50, 0, 250, 200).
            if (this.drawBounds.width() != this.drawBounds.height()) {
                final float itemWidth = this.drawBounds.right - this.drawBounds.left;
                final float itemHeight = this.drawBounds.bottom - this.drawBounds.top;

                final float resultWidth = itemWidth > itemHeight ? itemHeight : itemWidth;
                final float dx = Math.abs(itemWidth - itemHeight) / 2;

                if (itemWidth > itemHeight) {
                    float left = this.drawBounds.left + dx;
                    contentRect.set(left, this.drawBounds.top, left + resultWidth, this.drawBounds.top + resultWidth);
                } else {
                    float top = this.drawBounds.top + dx;
                    contentRect.set(this.drawBounds.left, top, this.drawBounds.left + resultWidth, top + resultWidth);
                }
            } else {
                // 正方形时直接在绘制区域上叠加内边距
                contentRect = this.drawBounds;
                // Here contentRect is the same object as drawBounds, so this also changes the
                // layer bounds used below. Right and bottom move outward: bounds (0, 0, 100, 100)
                // with padding 5 on every side become (5, 5, 105, 105).
                contentRect.set(this.drawBounds.left + this.getPaddingStart(),
                        this.drawBounds.top + this.getPaddingTop(),
                        this.drawBounds.right + this.getPaddingEnd(),
                        this.drawBounds.bottom + this.getPaddingBottom());
            }

            // The layer covers only the image rectangle; the mask and SRC_IN then work as in the
            // circle mode.
            final int saveCount = canvas.saveLayer(this.drawBounds, null, Canvas.ALL_SAVE_FLAG);

            mPaint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            mPaint.setColor(Color.BLACK);
            // 用于作为mask的图形
            final float rx = this.shapeOptions.roundRadius;
            canvas.drawRoundRect(contentRect, rx, rx, mPaint);
            Xfermode xfermode = mPaint.getXfermode();
            mPaint.setXfermode(srcInXfermode);
            // 画图
            super.onDraw(canvas);
            mPaint.setXfermode(xfermode);
            canvas.restoreToCount(saveCount);
        } else if (shapeOptions.hexagon) {
            // 六边形暂不绘制
        } else {
            super.onDraw(canvas);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for the circle mode of onDraw and for drawCircleRing, which read these values
        // instead of the current width and height.
        this.viewWidth = this.getMeasuredWidth();
        this.viewHeight = this.getMeasuredHeight();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // The animation runs only when both the reported visibility and this view's own visibility
        // are VISIBLE, because changedView may be an ancestor.
        if (shapeOptions != null && shapeOptions.useRotateAnimation) {
            if (visibility == View.VISIBLE && this.getVisibility() == View.VISIBLE) {
                this.startAnimation(shapeOptions.rotateAnimation);
            } else {
                this.clearAnimation();
            }
        }

        if (shapeOptions != null && shapeOptions.autoRecycle) {
            if (visibility != View.VISIBLE) {
                // Each hide posts another delayed swap; removeCallbacks on show drops all of them.
                mainHandler.postDelayed(placeholderRunnable, 10000L);
            } else {
                if (placeholderState != PLACEHOLDER_SHOWN) {
                    // Timer timeout does not occurs
                    mainHandler.removeCallbacks(placeholderRunnable);
                    return;
                }
                this.toString();
                // Reloads from the URL last given to the superclass, or shows the pendingResId
                // image when that URL is empty; no callback is passed, so no retry follows.
                if (TextUtils.isEmpty(imageUrl)) {
                    setImageResource(pendingResId);
                } else {
                    loadImageWithCallback(imageUrl, pendingResId, null);
                }
                // Clears the swapped mark so the next show does not reload again.
                placeholderState = 0;
            }
        }
    }

    /**
     * A single attempt: with retry count 0, RetryRunnable stops at the first failure. Nothing
     * happens without a style.
     */
    public void loadImageByKey(String imageTag) {
        if (shapeOptions != null) {
            String baseUrl = shapeOptions.getBaseUrl();
            loadImageWithRetry(baseUrl, imageTag, 0);
        }
    }

    public final void loadImageWithRetry(final String baseUrl, final String imageTag, final int retryCount) {
        // CommonUtils2 builds the URL from base and tag; RetryLoadListener keeps both so that each
        // retry rebuilds the same URL.
        String url = CommonUtils2.concatTwoStrings(baseUrl, imageTag);
        loadImageWithCallback(url, pendingResId, new RetryLoadListener(this, retryCount, baseUrl, imageTag));
    }

    /**
     * Draw multi border
     *
     * @param mRadius radius
     * @param color   color
     */
    public final void drawCircleRing(Canvas canvas, int mRadius, int color, Paint mPaint) {
        // Fills a whole disc, not a ring: the discs and the image drawn over it leave the visible
        // band. It changes the caller's paint, which in onDraw is the drawable's own paint.
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, mRadius,
                mPaint);
    }

    public final void applyPaddingOffset() {
        // Runs only while paddingOffset is 0, so once a border has set it, later border changes do
        // not move the padding again. Two colours add twice the thickness and one colour adds it
        // once; with both colours and thickness 3, the start padding grows by 6 px.
        if (paddingOffset == ZERO_VALUE) {
            if (shapeOptions != null && shapeOptions.borderInsideColor != 0
                    && shapeOptions.borderOutsideColor != 0) {
                paddingOffset = shapeOptions.borderThickness * 2;
            } else if (shapeOptions != null && shapeOptions.borderInsideColor != 0
                    && shapeOptions.borderOutsideColor == 0) {
                paddingOffset = shapeOptions.borderThickness;
            } else if (shapeOptions != null && shapeOptions.borderInsideColor == 0
                    && shapeOptions.borderOutsideColor != 0) {
                paddingOffset = shapeOptions.borderThickness;
            } else {
                paddingOffset = ZERO_VALUE;
            }
            // Only the start side is widened; the other three paddings are passed through
            // unchanged.
            this.setPaddingRelative(getPaddingStart() + paddingOffset, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
        }
    }

    @Override
    public void setAlpha(float value) {
        super.setAlpha(value);
        alphaValue = value;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A null bitmap clears the image and skips the alpha reapply.
        if (bm != null) {
            setAlpha(alphaValue);
        }
    }

    public void setImageData(RoundedImageStyle options) {
        // Replacing the style reapplies the padding and the RTL mirroring; the padding changes
        // only if no offset was applied before.
        this.shapeOptions = options;
        applyPaddingOffset();
        updateRtlRotation();
    }

    @Override
    @SuppressLint("ResourceType")
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Resource id 0 clears the image without the alpha reapply.
        if (resId > 0) {
            setAlpha(alphaValue);
        }
    }

    public void setLabelBitmap(BitmapDrawable bitmap) {
        // No invalidate here, so the label appears on the next draw.
        this.labelBitmap = bitmap;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // A redraw is needed because onDraw reads isPressed() for the layer alpha.
        if (shapeOptions != null && shapeOptions.needPressChangeAlpha) {
            invalidate();
        }
    }

    public void setRotateDirector(boolean open) {
        // false always resets the mirror; true mirrors only for rotateDirectionType 2 and
        // otherwise leaves the rotation as it is.
        if (!open) {
            this.setRotationY(0);
        } else if (shapeOptions != null && open && shapeOptions.rotateDirectionType == 2) {
            this.setRotationY(180);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (shapeOptions != null) {
            // Goes through setAlpha, so alphaValue also takes the selected or unselected alpha,
            // and later image changes keep it.
            if (selected) {
                setAlpha(shapeOptions.selectedAlpha);
            } else {
                setAlpha(shapeOptions.unselectedAlpha);
            }
        }
    }

    public void setVirefiedImg(String virefiedImgUrl) {
        // An empty URL clears the label; otherwise the label is replaced asynchronously, and a
        // failed load also clears it.
        if (TextUtils.isEmpty(virefiedImgUrl)) {
            this.setLabelBitmap(null);
        } else {
            ImageUtils.loadBitmap(virefiedImgUrl, -1, -1, new ImageUtils.BitmapCallback() {
                @Override
                public void onBitmapFailed(String imageUrl, View view, ImageLoadError error) {
                    LMCommonImageView.this.setLabelBitmap(null);
                }

                @Override
                public void onBitmapLoaded(String imageUrl, View view, Bitmap loadedImage) {
                    LMCommonImageView.this.setLabelBitmap(new BitmapDrawable(LMCommonImageView.this.getContext().getResources(), loadedImage));
                    // postInvalidate queues the redraw on the UI thread and works from any thread;
                    // a hidden view picks up the label on its next draw.
                    if (LMCommonImageView.this.getVisibility() == View.VISIBLE) {
                        LMCommonImageView.this.postInvalidate();
                    }
                }
            });
        }
    }

    public void setVirefiedType(int virefiedType) {
        // Throws if AppState.sessionListener is null or is not an AppActionDispatcher; the value
        // is not used further here.
        Objects.requireNonNull((AppActionDispatcher) AppState.sessionListener);
        int icon = AccountInfo.getVerifiedBadgeIcon(virefiedType);
        // A value of -1 from getVerifiedBadgeIcon clears the label.
        if (icon != -1) {
            // The cast throws ClassCastException if the resource is not a bitmap drawable.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) ResourceProvider.getInstance().getDrawable(icon);
            this.setLabelBitmap(bitmapDrawable);
        } else {
            this.setLabelBitmap(null);
        }
    }

    public final void updateRtlRotation() {
        boolean rtl;
        if (shapeOptions != null && shapeOptions.rotateDirectionType == 2) {
            // The direction comes from the default Locale, not from the view's resolved layout
            // direction.
            rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
            if (rtl) {
                this.setRotationY(180);
            } else {
                this.setRotationY(0);
            }
        }
    }

    public void setScaleTypes(ScaleType circle, ScaleType rect) {
        // A null argument means the current type. Example: current FIT_CENTER with (null,
        // CENTER_CROP) stores FIT_CENTER and CENTER_CROP and sets the flag, while two equal values
        // are applied at once and clear the flag.
        if (circle == rect && circle == getScaleType()) {
            scaleTypeChanged = false;
            return;
        }
        if (circle == null) {
            circle = getScaleType();
        }
        if (rect == null) {
            rect = getScaleType();
        }
        if (circle == rect) {
            scaleTypeChanged = false;
            this.setScaleType(circle);
        } else {
            scaleTypeCircle = circle;
            scaleTypeRect = rect;
            scaleTypeChanged = true;
        }
    }

    public void setPaddingRadius(int padding, int color) {
        if (shapeOptions != null) {
            // Both colours get the same value, so applyPaddingOffset takes the two-colour case and
            // adds twice the thickness if no offset was applied yet. Without a style, only the
            // padding check and the redraw run.
            shapeOptions.borderInsideColor = shapeOptions.borderOutsideColor = color;
            shapeOptions.borderThickness = padding;
        }
        applyPaddingOffset();
        invalidate();
    }

    /**
     * One border of the given thickness: both rings take the colour, as in setPaddingRadius.
     */
    public void setBorder(int thickness, int color) {
        setPaddingRadius(thickness, color);
    }

    public void loadImageNoListener(String url, int placeholderResId) {
        loadImageWithCallback(url, placeholderResId, null);
    }

    public void setLabelBitmapAndRefresh(BitmapDrawable bitmapDrawable, boolean v) {
        // v chooses whether to redraw now.
        this.labelBitmap = bitmapDrawable;
        if (v) {
            invalidate();
        }
    }

    public void setLabelSize(int px, int v) {
        if (shapeOptions != null) {
            // Side length of the label square in pixels, read on the next draw in the round mode;
            // no redraw is requested.
            shapeOptions.imageWidth = px;
        }
    }


}
