/*
 * Draws its bitmap clipped to a circle, optionally ringed by one or two colored borders, with a
 * small badge bitmap drawn near the lower-right edge. onMeasure caches the measured size that
 * onDraw needs; until then, or for a non-bitmap drawable, drawing falls back to the plain image
 * view. Border thickness and colors come from XML attributes, the two-int constructor or
 * setBorder, and updatePadding widens the start padding by the border width. The badge is a
 * preloaded drawable, a resource chosen by verified type, or a bitmap loaded from a URL.
 */
package com.app.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.app.user.account.AccountInfo;
import imageload.ImageLoadError;
import app.context.AppState;
import app.callback.DensityUtil;
import com.app.live.utils.ImageUtils;
import com.app.view.LowMemImageView;
import com.app.view.R;

public class RoundImageView extends LowMemImageView {

    public int borderThickness = 0;
    public int borderOutsideColor = 0;
    public int borderInsideColor = 0;
    /**
     * viewWidth and viewHeight are copied from measurement in onMeasure; while either is still 0,
     * onDraw takes the plain fallback path.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;
    public Paint paint;
    /**
     * Padding already added for borders; once it is non-zero, updatePadding returns without
     * changing anything.
     */
    public int borderPadding = 0;
    public BitmapDrawable labelDrawable = null;
    /**
     * Edge length in pixels of the square badge area.
     */
    public int labelSize = 0;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, int borderOutside, int borderThickness) {
        super(context);
        this.borderOutsideColor = borderOutside;
        this.borderThickness = borderThickness;
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // Colors default to 0, and onDraw treats a 0 color as "no border of this kind".
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
        borderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
        borderOutsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
        borderInsideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
        a.getColor(R.styleable.roundedimageview_content_background, 0);
        updatePadding();

        if(attrs != null) {
            // Badge size comes from the EmojiTextView image_width/image_height attributes,
            // defaulting to 11dp each.
            TypedArray appAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EmojiTextView, 0, 0);
            if (appAttrs != null) {
                int imgWidth = appAttrs.getDimensionPixelSize(R.styleable.EmojiTextView_image_width, DensityUtil.dpToPx(context, 11));
                int imgHeight = appAttrs.getDimensionPixelSize(R.styleable.EmojiTextView_image_height, DensityUtil.dpToPx(context, 11));
                setLabelSize(imgWidth, imgHeight);

                appAttrs.recycle();
            } else {
                setLabelSize(DensityUtil.dpToPx(context, 11), DensityUtil.dpToPx(context, 11));
            }
        }

        a.recycle();
    }

    public void setBorder(int thickness, int color) {
        this.borderThickness = thickness;
        this.borderInsideColor = color;
        this.borderOutsideColor = color;
        updatePadding();
        invalidate();
    }

    public void setLabelSize(int width, int height) {
        // Only the width is stored, so the badge is drawn as a square of that size.
        labelSize = width;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null || !(drawable instanceof BitmapDrawable)
                || viewHeight <= 0 || viewWidth <= 0) {
            super.onDraw(canvas);
            return;
        }
        // Clearing the background leaves nothing painted outside the circle and borders.
        setBackground(null);
        BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
        Bitmap b = bitmapDrawable.getBitmap();
        // A null or recycled bitmap draws nothing at all, not even the fallback.
        if(b == null || b.isRecycled()) { return; }

        paint = bitmapDrawable.getPaint();

        // The base radius is half the shorter side; a 100x80 view gives 40.
        int viewSize = viewWidth >= viewHeight ? viewHeight : viewWidth;
        viewSize /= 2;

        // With both colors, the outside color fills a disc of the full radius and the inside color
        // fills one a thickness smaller; the image radius shrinks by two thicknesses. For radius
        // 40 and thickness 3, the discs are 40 and 37 and viewSize becomes 34. With one color
        // there is a single disc and one thickness is removed. With neither, no border is drawn.
        if((borderInsideColor != 0) && (borderOutsideColor != 0)) {
            viewSize = viewSize - 2 * borderThickness;
            drawBorder(canvas, viewSize + 2 * borderThickness, borderOutsideColor);
            drawBorder(canvas, viewSize + borderThickness, borderInsideColor);
        } else if(borderInsideColor != 0 && borderOutsideColor == 0) {
            viewSize = viewSize - borderThickness;
            drawBorder(canvas, viewSize + borderThickness, borderInsideColor);
        } else if(borderInsideColor == 0 && borderOutsideColor != 0) {
            viewSize = viewSize - borderThickness;
            drawBorder(canvas, viewSize + borderThickness, borderOutsideColor);
        }
        // The offscreen layer confines the SRC_IN compositing below to the circle mask, so the
        // border discs drawn before it are not affected.
        int saveCount = canvas.saveLayer(new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()), null, Canvas.ALL_SAVE_FLAG);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        // The circle serves only as an alpha mask. Its radius also subtracts the start padding,
        // which already includes borderPadding: 34 minus 6 gives 28 in the example above.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewSize - getPaddingStart(), paint);

        Xfermode xfermode = paint.getXfermode();
        // The paint belongs to the BitmapDrawable, so the super.onDraw call draws the bitmap with
        // this SRC_IN mode, keeping its pixels only inside the mask circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        super.onDraw(canvas);

        // The original transfer mode is restored so that the badge and later draws of the drawable
        // are not masked.
        paint.setXfermode(xfermode);
        if(labelDrawable != null) {
            // 1.414 approximates the square root of 2, placing the badge corner on the circle's
            // diagonal. For viewSize 34 and labelSize 12, (34*1.414 - 6*1.414 - 34)/1.414 + 0.5
            // gives 4 after truncation, and the offset adds 1dp. labelSize / 2 is integer
            // division. Both coordinates use viewWidth/2.
            int distance = (int)((viewSize * 1.414f - labelSize / 2 * 1.414f - viewSize) / 1.414 + 0.5);
            int offset = distance + DensityUtil.dpToPx(AppState.application, 1);
            Rect rect = new Rect(
                    viewWidth/2 + viewSize - labelSize - offset,
                    viewWidth/2 + viewSize - labelSize - offset,
                    viewWidth/2 + viewSize - offset,
                    viewWidth/2 + viewSize - offset);
            Bitmap label = labelDrawable.getBitmap();
            canvas.drawBitmap(label, null, rect, labelDrawable.getPaint());
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    public void setLabelBitmap(BitmapDrawable drawable) {
        labelDrawable = drawable;
    }

    public void setVirefiedImg(String url) {
        if(TextUtils.isEmpty(url)) {
            setLabelBitmap(null);
            return;
        }
        ImageUtils.loadBitmap(url, -1, -1, new ImageUtils.BitmapCallback() {
            @Override
            public void onBitmapLoaded(String loadedUrl, View imageView, Bitmap bitmap) {
                setLabelBitmap(new BitmapDrawable(getContext().getResources(), bitmap));
                // postInvalidate may be called off the UI thread; the redraw is skipped while the
                // view is not visible.
                if (getVisibility() == View.VISIBLE) postInvalidate();
            }

            @Override
            public void onBitmapFailed(String failedUrl, View imageView, ImageLoadError loadError) {
                // A failed load clears the badge without requesting a redraw.
                setLabelBitmap(null);
            }
        });
    }

    /**
     * A value of -1 means the type has no badge icon. Otherwise the resource must be a
     * BitmapDrawable for the cast to succeed.
     */
    public void setVirefiedType(int type) {
        int res = AccountInfo.getVerifiedBadgeIcon(type);
        if (res != -1) {
            setLabelBitmap((BitmapDrawable) getContext().getResources().getDrawable(res));
        } else {
            setLabelBitmap(null);
        }
    }

    /**
     * Redraws only when needInvalidate is true; setLabelBitmap never redraws on its own.
     */
    public void setLabel(BitmapDrawable drawable, boolean needInvalidate){
        labelDrawable = drawable;
        if(needInvalidate) invalidate();
    }

    public void loadImage(String url, int vertifyType) {
        displayImage(url, vertifyType);
    }

    /**
     * Fills a solid disc centered in the view using the paint that onDraw fetched, so it may only
     * be called from onDraw. A smaller disc drawn afterwards covers the center, leaving a visible
     * ring.
     */
    public final void drawBorder(Canvas canvas, int outterRadius, int color){
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(viewWidth/2, viewHeight/2, outterRadius, paint);
    }

    /**
     * Adds 2 * thickness of start padding when both colors are set, 1 * thickness when one is set,
     * and 0 otherwise. Existing padding is preserved and added to.
     */
    public final void updatePadding() {
        if (borderPadding != 0) {
            return;
        }
        if ((borderInsideColor != 0) && (borderOutsideColor != 0)) {
            borderPadding = 2 * borderThickness;
        } else if (borderInsideColor != 0 && borderOutsideColor == 0) {
            borderPadding = borderThickness;
        } else if (borderInsideColor == 0 && borderOutsideColor != 0) {
            borderPadding = borderThickness;
        } else {
            borderPadding = 0;
        }
        setPaddingRelative(borderPadding + getPaddingStart(), getPaddingTop(), getPaddingEnd(), getPaddingBottom());
    }
}
