/*
 * Image view that clips its bitmap's corners and can show it rotated by a multiple of 90 degrees.
 * setSourBitmap supplies the bitmap that onDraw paints. onDraw draws white corner wedges into an
 * offscreen layer, then draws the bitmap in XOR mode, so the bitmap is cleared wherever a wedge
 * lies under it. setScaleTypes and the scaleTypeChanged flag let onDraw use one scale type while
 * no bitmap is set and another once one is. The scale used for 90/270 degree rotation is computed
 * on the first usable draw and cached in fields.
 */
package com.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import base.media.image.loader.ImageLoader;
import core.debug.log.helper.Logger;

import com.app.live.utils.ImageUtils;

public class ChatXRoundRectImageView extends LowMemImageView implements ImageLoader{
    public static final String className = ChatXRoundRectImageView.class.getCanonicalName();
    /**
     * Corner radii in pixels; each corner path uses a quarter oval of roundWidth by roundHeight.
     */
    public int roundWidth = 10;
    public int roundHeight = 10;
    /**
     * roundLeft covers both left corners and roundRight both right ones.
     */
    public boolean roundLeft = true;
    public boolean roundRight = true;
    /**
     * Rotation in degrees used by onDraw; only odd multiples of 90 change the drawing, since 0 and
     * 180 leave (rotation / 90) % 2 at zero.
     */
    public int rotation = 0;

    /**
     * Static, so one paint is shared by every instance; onDraw sets an XOR transfer mode on it and
     * puts the previous mode back before returning.
     */
    public static Paint borderPaint;

    /**
     * Bitmap that onDraw paints itself; while it is null or recycled the plain ImageView drawing
     * is used.
     */
    public Bitmap sourceBitmap;

    // 无图片时使用defaultScaleType, 有图片时使用pendingScaleType
    public ScaleType defaultScaleType;
    public ScaleType pendingScaleType;
    /**
     * True while defaultScaleType and pendingScaleType differ, telling onDraw to apply one of them
     * on each draw.
     */
    public boolean scaleTypeChanged = false;

    /**
     * Reused on each draw as a copy of the image matrix plus rotation and scale, so the view's own
     * matrix stays unchanged.
     */
    public Matrix drawMatrix = new Matrix();

    public ChatXRoundRectImageView(Context context) {
        this(context, null);
    }

    public ChatXRoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Set by setLayoutParamsSwapped; when true the scale computation swaps width and height.
     */
    public boolean swapSize = false;

    // 旋转90度或270度时的缩放比例, 只计算一次
    public int cachedWidth = 0;
    public int cachedHeight = 0;
    /**
     * Stays false until both cached sizes are non-zero, so a draw before layout retries the
     * computation on the next draw.
     */
    public boolean scaleComputed = false;
    public float scale;

    public ChatXRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(attrs != null) {
            // Attribute dimensions come back already in pixels, so only the no-attrs path scales
            // the defaults by density.
            TypedArray array = context.obtainStyledAttributes(attrs, com.app.chatview.R.styleable.ChatXRoundRectImageView);
            roundWidth = array.getDimensionPixelSize(com.app.chatview.R.styleable.ChatXRoundRectImageView_chatxRoundWidth, roundWidth);
            roundHeight = array.getDimensionPixelSize(com.app.chatview.R.styleable.ChatXRoundRectImageView_chatxRoundHeight, roundHeight);
            roundLeft = array.getBoolean(com.app.chatview.R.styleable.ChatXRoundRectImageView_chatxRoundLeft, true);
            roundRight = array.getBoolean(com.app.chatview.R.styleable.ChatXRoundRectImageView_chatxRoundRight, true);
            array.recycle();
        } else {
            // Example: density 3.0 turns the default 10 into 30 px for both radii.
            float density = context.getResources().getDisplayMetrics().density;
            roundWidth = (int)(roundWidth * density);
            roundHeight = (int)(roundHeight * density);
        }
        // Created by the first instance only; later instances reuse the same white anti-aliased
        // paint.
        if(borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setColor(0xFFFFFFFF);
            borderPaint.setAntiAlias(true);
        }
    }

    @Override
    public void loadImage(String mUrl, int streamType) {
        loadImageWithListener(mUrl, streamType, null);
    }

    public void loadImageWithListener(String mUrl, int streamType, ImageUtils.BitmapCallback listener) {
        // The listener is wrapped in a BaseRoundCallback together with this view before
        // LowMemImageView's three-argument loadImage receives it.
        super.loadImage(mUrl, streamType, new BaseRoundCallback(this, listener));
    }

    public interface PicStatusListener {
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Custom drawing runs only when there is something to round or rotate and a live bitmap.
        // Otherwise the base class draws, and if two scale types are set, the no-image one is
        // applied first.
        if(!(roundLeft || roundRight || this.rotation != 0) || (sourceBitmap == null || sourceBitmap.isRecycled())) {
            if(scaleTypeChanged && defaultScaleType != null) {
                setScaleType(defaultScaleType);
            }
            super.onDraw(canvas);
            return;
        }

        // 有图片的时候才设置pendingScaleType
        if(scaleTypeChanged && pendingScaleType != null) {
            setScaleType(pendingScaleType);
        }

        // The layer spans the measured size so the XOR below combines only the wedges and the
        // bitmap; restoreToCount at the end composites the result back.
        int saveflags = Canvas.ALL_SAVE_FLAG;
        // 画转角
        int saveCount = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), borderPaint, saveflags);
        // Saved so the shared paint gets its earlier transfer mode back after the XOR draw.
        Xfermode pre = borderPaint.getXfermode();
        Logger.builder("onDraw ImageView = ").append(getWidth()).append(" : ").append(getHeight()).toString();
        String bitmapLog = " onDrawBitmap = " + sourceBitmap.getWidth() + " : " + sourceBitmap.getHeight();
        String thisLog = "onDraw 11111 ChatXRoundRectImageView.this= " + this.hashCode();
        String urlLog = "onDraw  mUrl = " + imageUrl;
        if(roundLeft) {

            // top - left
            Path topLeftPath = new Path();
            // The wedge lies between the square corner and the arc. It runs down the left edge
            // from (0, roundHeight) to the corner, along the top to (roundWidth, 0), then
            // counter-clockwise along the oval (0, 0, 2*roundWidth, 2*roundHeight) back to the
            // start. With both radii 30 it is a 30 x 30 square minus a quarter circle.
            topLeftPath.moveTo(0, roundHeight);
            topLeftPath.lineTo(0, 0);
            topLeftPath.lineTo(roundWidth, 0);
            topLeftPath.arcTo(new RectF(0, 0, roundWidth * 2, roundHeight * 2), -90, -90);
            topLeftPath.close();
            canvas.drawPath(topLeftPath, borderPaint);

            // bottom - left
            Path bottomLeftPath = new Path();
            // Same wedge mirrored to the bottom-left; the arc sweeps from 90 to 180 degrees on the
            // oval touching the bottom and left edges.
            bottomLeftPath.moveTo(0, getHeight() - roundHeight);
            bottomLeftPath.lineTo(0, getHeight());
            bottomLeftPath.lineTo(roundWidth, getHeight());
            bottomLeftPath.arcTo(new RectF(0, getHeight() - roundHeight * 2, roundWidth * 2 + 0, getHeight()), 90, 90);
            bottomLeftPath.close();
            canvas.drawPath(bottomLeftPath, borderPaint);
        }
        if(roundRight) {
            // top - right
            Path topRightPath = new Path();
            // Top-right wedge; its arc sweeps from -90 (top of the oval) to 0 (its right end) on
            // the oval touching the top and right edges.
            topRightPath.moveTo(getWidth(), roundHeight);
            topRightPath.lineTo(getWidth(), 0);
            topRightPath.lineTo(getWidth() - roundWidth, 0);
            topRightPath.arcTo(new RectF(getWidth() - roundWidth * 2, 0, getWidth(), roundHeight * 2 + 0), -90, 90);
            topRightPath.close();
            canvas.drawPath(topRightPath, borderPaint);

            // bottom - right
            Path bottomRightPath = new Path();
            // Bottom-right wedge; the arc runs from 0 to 90 degrees, ending at (width -
            // roundWidth, height).
            bottomRightPath.moveTo(getWidth() - roundWidth, getHeight());
            bottomRightPath.lineTo(getWidth(), getHeight());
            bottomRightPath.lineTo(getWidth(), getHeight() - roundHeight);
            bottomRightPath.arcTo(new RectF(getWidth() - roundWidth * 2, getHeight() - roundHeight * 2, getWidth(), getHeight()), 0, 90);
            bottomRightPath.close();
            canvas.drawPath(bottomRightPath, borderPaint);
        }

        // 用XOR模式绘制图片
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        // With XOR, a bitmap pixel drawn over a wedge pixel clears both, so the corners turn
        // transparent while the rest of the bitmap shows normally.
        Matrix matrix = getImageMatrix();
        drawMatrix.set(matrix);

        // True for 90 and 270 (and -90) because rotation / 90 is odd there; the bitmap is turned
        // about the view centre and then scaled about the same point.
        if((this.rotation / 90) % 2 != 0) {
            // 90, 270
            drawMatrix.postRotate(this.rotation, getWidth() / 2, getHeight() / 2);
            if(!scaleComputed) {
                ScaleType scaleType = getScaleType();
                if((this.rotation / 90) % 2 != 0) {
                    // The first non-zero sizes are kept, so later layout changes do not alter the
                    // cached scale.
                    if(cachedWidth == 0) {
                        cachedWidth = getWidth();
                    }
                    if(cachedHeight == 0) {
                        cachedHeight = getHeight();
                    }
                    if(cachedWidth != 0 && cachedHeight != 0) {
                        // With swapSize the current height is used as width and vice versa; a 300
                        // x 200 view gives cachedWidth 200 and cachedHeight 300.
                        if(swapSize) {
                            cachedWidth = getHeight();
                            cachedHeight = getWidth();
                        }
                        // Example, 300 x 200 view without swap: CENTER_CROP gives 300/200 = 1.5,
                        // growing the rotated image by the long-to-short ratio. Other types give
                        // 200/300 ≈ 0.67, shrinking it.
                        if(scaleType == ScaleType.CENTER_CROP) {
                            if(swapSize) {
                                // With swapSize the cached values are already exchanged, so this
                                // is the view's width over its height.
                                scale = (float)cachedHeight / (float)cachedWidth;
                            } else {
                                // 居中裁切, 取长边与短边之比
                                if(cachedHeight > cachedWidth) {
                                    scale = (float)cachedHeight / (float)(cachedWidth);
                                } else {
                                    scale = (float)cachedWidth / (float)(cachedHeight);
                                }
                            }
                        } else {
                            scale = (float)cachedHeight / (float)(cachedWidth);
                        }
                        scaleComputed = true;
                    }
                } else {
                    scale = 1.0f;
                    scaleComputed = true;
                }
            }
            // Applied on every draw, after the rotation, about the view centre.
            drawMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
        }
        canvas.drawBitmap(sourceBitmap, drawMatrix, borderPaint);
        // Restored so other draws with the shared paint do not use XOR.
        borderPaint.setXfermode(pre);
        canvas.restoreToCount(saveCount);
    }

    public void setSourBitmap(Bitmap bitmap) {
        // invalidate makes the next onDraw pick the bitmap up; on the custom path only this bitmap
        // is drawn, not the view's drawable.
        this.sourceBitmap = bitmap;
        invalidate();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        Logger.builder("setLayoutParams  ImageView = ").append(params.width).append(" : ").append(params.height).toString();
        String thisLog = "  setLayoutParamsXRoundRectImageView.this= " + this.hashCode();
        Log.getStackTraceString(new Throwable());
        super.setLayoutParams(params);
    }

    public void setLayoutParamsSwapped(ViewGroup.LayoutParams params, boolean swapSize) {
        // swapSize is stored after the layout change; it only affects a scale that has not been
        // computed yet.
        super.setLayoutParams(params);
        this.swapSize = swapSize;
    }

    public void setPicStatus(PicStatusListener status){
    }

    /**
     * 设置无图片时与有图片时使用的ScaleType, 有图片时才应用pendingScaleType
     */
    public void setScaleTypes(ScaleType defaultScaleType, ScaleType pendingScaleType) {
        // Nothing needs deferring when both types match the current one, so the flag is cleared.
        if(defaultScaleType == pendingScaleType && defaultScaleType == getScaleType()) {
            scaleTypeChanged = false;
            return;
        }

        // A null argument keeps the current scale type for that state.
        if(defaultScaleType == null) {
            defaultScaleType = getScaleType();
        }
        if(pendingScaleType == null) {
            pendingScaleType = getScaleType();
        }

        // 两个相等, 直接设置
        if(defaultScaleType == pendingScaleType) {
            setScaleType(defaultScaleType);
            scaleTypeChanged = false;
            return;
        }

        // Example: (FIT_CENTER, CENTER_CROP) stores both; onDraw then applies FIT_CENTER while no
        // bitmap is set and CENTER_CROP once one is.
        this.defaultScaleType = defaultScaleType;
        this.pendingScaleType = pendingScaleType;
        scaleTypeChanged = true;
    }
}
