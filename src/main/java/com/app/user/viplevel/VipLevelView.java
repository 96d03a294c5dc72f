/*
 * Renders a user's VIP level as a pill-shaped badge bitmap: a gradient round rectangle with the
 * level number in white, and the VIP icon drawn as a square over its left end. setVipLevelInfo
 * stores the info and loads the icon, either from vipUrl or from a bundled drawable. onMeasure
 * sizes the view from its height and the width of "99". onDraw rebuilds the badge through
 * createBadge only when dirtyCount has been raised, and otherwise reuses cachedBitmap. Icon loads
 * and remeasures both raise dirtyCount, so the badge follows the latest icon and measured height.
 */
package com.app.user.viplevel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.callback.DensityUtil;
import app.context.AppState;
import app.user.callbacks.UiHelper;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.common.resource.LMBitmapHelper;
import com.app.livesdk.R;
import com.live.immsgmodel.BaseContent;
import live.tag.UserTag;

import imageload.ImageLoadError;

import java.util.concurrent.atomic.AtomicInteger;

public class VipLevelView extends View {
    public static final int DEFAULT_HEIGHT = DensityUtil.dpToPx(14);
    public static final int ICON_SIZE = DensityUtil.dpToPx(20);
    public static final int SMALL_TEXT_SIZE = DensityUtil.spToPx(AppState.application, 10);
    public static final int TEXT_SIZE = DensityUtil.spToPx(AppState.application, 11.5f);
    public static final int STROKE_WIDTH = DensityUtil.dpToPx(0.5f);
    /**
     * Set to the cached badge's own size, so the badge is drawn unscaled from the view's top-left
     * corner.
     */
    public final RectF bounds = new RectF();
    public final Paint paint = new Paint();
    // Greater than zero when the badge bitmap has to be rebuilt on the next draw
    public final AtomicInteger dirtyCount = new AtomicInteger(0);
    public BaseContent.VipLevelInfo vipLevelInfo;
    public Bitmap iconBitmap;
    public Bitmap cachedBitmap = null;

    public VipLevelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Without info, a 1x1 alpha-only bitmap is returned in place of a badge; onDraw only calls
     * this once an icon is present.
     */
    public static Bitmap createBadge(BaseContent.VipLevelInfo vipLevelInfo, Bitmap icon, boolean smallStyle, int measuredHeight) {
        if (vipLevelInfo == null) {
            return LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ALPHA_8, 1, 1);
        }
        // The full-size style uses the measured height: 30 px gives a 30 px bitmap and a 20 px
        // tall round rect (two thirds). The small style, or an unmeasured view, falls back to
        // ICON_SIZE and DEFAULT_HEIGHT.
        final int bitmapHeight = !smallStyle && measuredHeight > 0 ? measuredHeight : ICON_SIZE;
        final int roundRectHeight = !smallStyle && measuredHeight > 0 ? bitmapHeight * 2 / 3 : DEFAULT_HEIGHT;
        final int levelTextSize = smallStyle ? SMALL_TEXT_SIZE : TEXT_SIZE;
        final int borderWidth = STROKE_WIDTH;
        final String levelStr = vipLevelInfo.vipLevel + "";
        final int gradientStart = UserTag.parseColor(vipLevelInfo.vipColorStart, 0xFFA9A9A9);
        final int gradientEnd = UserTag.parseColor(vipLevelInfo.vipColorEnd, 0xFFC0C0C0);
        final int borderColor = UserTag.parseColor(vipLevelInfo.vipBorderColor, 0xffffffff);

        final String level = TextUtils.isEmpty(levelStr) ? " " : levelStr;
        final Rect tempBounds = new Rect();
        final Paint textPaint = UiHelper.createPaint(true);
        textPaint.setTextSize(levelTextSize);
        // Width is budgeted for two digits by measuring "99" rather than the actual level, so one-
        // and two-digit levels get the same badge width.
        textPaint.getTextBounds("99", 0, 2, tempBounds);

        // Text width plus a square icon slot as wide as the bitmap height, plus 10 dp of padding.
        final int bitmapWidth = tempBounds.width() + bitmapHeight + DensityUtil.dpToPx(10);

        final Bitmap bitmap = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, bitmapWidth, bitmapHeight);
        final Canvas canvas = new Canvas(bitmap);

        // The rect starts at half the bitmap height so the icon covers its rounded left end, and
        // it is centered vertically: with height 30 and rect height 20 it spans y 5 to 25.
        final RectF roundRect = new RectF(bitmapHeight / 2, (bitmapHeight - roundRectHeight) / 2,
                bitmapWidth - borderWidth, (bitmapHeight + roundRectHeight) / 2);
        final Shader shader = new LinearGradient(roundRect.left, roundRect.top, roundRect.right, roundRect.bottom,
                gradientStart, gradientEnd, Shader.TileMode.CLAMP);
        textPaint.setShader(shader);
        textPaint.setStyle(Paint.Style.FILL);
        // The corner radius equals the whole bitmap width, far more than half the rect's height,
        // which gives fully rounded ends.
        canvas.drawRoundRect(roundRect, bitmapWidth, bitmapWidth, textPaint);
        textPaint.setShader(null);
        // No border stroke is drawn when the parsed border color is white, which is also the
        // fallback value.
        if (borderColor != Color.WHITE) {
            textPaint.setColor(borderColor);
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(borderWidth);
            canvas.drawRoundRect(roundRect, bitmapWidth, bitmapWidth, textPaint);
        }
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(DensityUtil.dpToPx(3));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        final float vipLevelLength = textPaint.measureText(level);
        // Centers the text in the part of the rect right of the icon: that part starts at
        // bitmapHeight and is roundRect.width() - bitmapHeight/2 wide. Half the text width and 2
        // dp are then subtracted.
        final float x = (roundRect.width() - bitmapHeight / 2) / 2 + bitmapHeight - vipLevelLength / 2 - DensityUtil.dpToPx(2);
        // Ascent is negative, so (rect height - ascent - descent)/2 puts the glyphs' middle at the
        // rect's middle; adding the rect's top offset converts that into bitmap coordinates.
        canvas.drawText(level, x, (roundRectHeight - fontMetrics.ascent - fontMetrics.descent) / 2 + (bitmapHeight - roundRectHeight) / 2, textPaint);
        // The icon is scaled into the height-by-height square at the left and drawn last, so it
        // sits above the rect's left end.
        canvas.drawBitmap(icon, null, new RectF(0, 0, bitmapHeight, bitmapHeight), textPaint);
        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (vipLevelInfo != null && iconBitmap != null) {
            Bitmap bitmap = cachedBitmap;
            // getAndSet(0) consumes all pending rebuild requests at once, so several raises
            // between frames cause a single rebuild.
            if (dirtyCount.getAndSet(0) > 0) {
                bitmap = createBadge(vipLevelInfo, iconBitmap, false, getMeasuredHeight());
                if (bitmap != null) {
                    bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    cachedBitmap = bitmap;
                }
            }
            // A missing or recycled bitmap falls back to the default View drawing.
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, null, bounds, paint);
            } else {
                super.onDraw(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth;
        int measuredHeight = getSuggestedMinimumHeight();
        // The mode is read from the height spec, so only the height drives this layout.
        // UNSPECIFIED keeps the larger of the minimum height and the spec size; AT_MOST and
        // EXACTLY take the spec size.
        int widthMode = MeasureSpec.getMode(heightMeasureSpec);
        int resultHeight = MeasureSpec.getSize(heightMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED:
                measuredHeight = Math.max(measuredHeight, resultHeight);
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                measuredHeight = resultHeight;
                break;
        }
        // Before any info is set, the view is twice as wide as it is tall.
        measuredWidth = measuredHeight * 2;
        if (vipLevelInfo != null) {
            Rect tempBounds = new Rect();
            Paint textPaint = new Paint();
            textPaint.setTextSize(TEXT_SIZE);
            textPaint.getTextBounds("99", 0, 2, tempBounds);
            // Same width formula as createBadge, so the view matches the badge: at height 30 it is
            // the width of "99" + 30 + 10 dp.
            measuredWidth = tempBounds.width() + measuredHeight + DensityUtil.dpToPx(10);
            // Every measure with info marks the badge dirty, so onDraw rebuilds it at the new
            // measured height.
            dirtyCount.incrementAndGet();
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Null info is ignored and the previous info is kept.
     */
    public void setVipLevelInfo(BaseContent.VipLevelInfo vipLevelInfo) {
        if (vipLevelInfo == null) {
            return;
        }
        this.vipLevelInfo = vipLevelInfo;
        // This redraw does not raise dirtyCount, so the cached badge stays on screen until the new
        // icon arrives.
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            postInvalidate();
        }
        if (!TextUtils.isEmpty(vipLevelInfo.vipUrl)) {
            CommonsSDK.loadImageWithOptions(vipLevelInfo.vipUrl, null, new ImageUtils.BitmapCallback() {
                @Override
                public void onBitmapFailed(String imageUri, View view, ImageLoadError loadError) {
                    // On failure only a redraw is requested; iconBitmap and the cached badge keep
                    // their previous values.
                    postInvalidate();
                }

                @Override
                public void onBitmapLoaded(String imageUri, View view, Bitmap loadedImage) {
                    iconBitmap = loadedImage;
                    dirtyCount.incrementAndGet();
                    postInvalidate();
                }
            });
        } else {
            // Without a URL, the bundled default icon is decoded synchronously and the badge is
            // marked for a rebuild.
            iconBitmap = LMBitmapHelper.decodeResource(R.drawable.icon_vip_def);
            dirtyCount.incrementAndGet();
            postInvalidate();
        }
    }
}
