/*
 * Shows an image with its corners cut round and an optional quarter-turn rotation, on top of a
 * superclass that loads images by URL. The constructor reads the corner sizes and which sides to
 * round, and lazily creates one white anti-aliased Paint that every instance shares. When a bitmap
 * has been handed in through setSourBitmap and rounding or rotation is on, onDraw paints white
 * corner wedges into an offscreen layer and XORs the bitmap over them, so the wedges cancel the
 * image at the corners. Otherwise the superclass draws normally.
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
import android.widget.ImageView;

import base.media.image.ImageLoadCallbackWrapper;
import base.media.image.loader.ImageLoader;

import core.debug.log.helper.Logger;

import com.app.live.utils.ImageUtils;

public class XRoundRectImageView extends LowMemImageView implements ImageLoader {
    public static final String TAG = XRoundRectImageView.class.getCanonicalName();
    /**
     * Static and shared by all instances; onDraw changes its transfer mode and must put it back
     * before returning.
     */
    public static Paint paint;
    /**
     * Horizontal and vertical corner radii in pixels; each corner arc lies on an oval twice these
     * sizes.
     */
    public int cornerWidth = 10;
    public int cornerHeight = 10;
    public boolean roundLeft = true;
    public boolean roundRight = true;
    /**
     * Degrees; only values whose quotient by 90 is odd, such as 90 or 270, rotate the bitmap in
     * onDraw.
     */
    public int rotation = 0;
    public ImageView.ScaleType originalScaleType;

    public boolean applyScaleType = false;

    public ImageView.ScaleType drawScaleType;
    public Matrix drawMatrix = new Matrix();

    public boolean swapDimensions = false;
    /**
     * Zero means take the view's current size on the next rotated draw.
     */
    public int baseWidth = 0;
    public int baseHeight = 0;
    public float scaleRatio;
    /**
     * Once true, scaleRatio is reused on every later draw, even after a resize, until this is
     * cleared.
     */
    public boolean scaleComputed = false;

    /**
     * While null, onDraw leaves drawing to the superclass.
     */
    public Bitmap bitmap;

    public void setSourBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public interface PicStatus{

    }
    public void setPicStatus(PicStatus status) {

    }


    public XRoundRectImageView(Context context) {
        this(context, null);
    }

    @Override
    public void loadImage(String url, int defaultResourceId) {
        loadImage(url, defaultResourceId, null);
    }

    /**
     * Hands the URL and default resource to the superclass loader, wrapping this view and the
     * optional callback.
     */
    public void loadImage(String url, int defaultResourceId, ImageUtils.BitmapCallback callback) {
        super.displayImage(url, defaultResourceId, new ImageLoadCallbackWrapper(this, callback));
    }

    public XRoundRectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attribute sizes come back in pixels, and the 10 pixel defaults are then used unscaled;
        // without attributes the defaults are multiplied by density, so 10 becomes 30 at density
        // 3.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, com.app.livesdk.R.styleable.XRoundRectImageView);
            cornerWidth = a.getDimensionPixelSize(com.app.livesdk.R.styleable.XRoundRectImageView_xRoundWidth, cornerWidth);
            cornerHeight = a.getDimensionPixelSize(com.app.livesdk.R.styleable.XRoundRectImageView_xRoundHeight, cornerHeight);
            roundLeft = a.getBoolean(com.app.livesdk.R.styleable.XRoundRectImageView_xRoundLeft, true);
            roundRight = a.getBoolean(com.app.livesdk.R.styleable.XRoundRectImageView_xRoundRight, true);
            a.recycle();
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            cornerWidth = (int) (cornerWidth * density);
            cornerHeight = (int) (cornerHeight * density);
        }

        if (paint == null) {
            paint = new Paint();
            paint.setColor(0xffffffff);
            paint.setAntiAlias(true);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if ((roundLeft || roundRight || rotation != 0) && bitmap != null) {
            if (applyScaleType && drawScaleType != null) {
                setScaleType(drawScaleType);
            }
            // The offscreen layer confines the XOR below to the wedges and the bitmap; drawn
            // straight onto the canvas it would also cut into what the parent painted under this
            // view.
            int layer = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint, Canvas.ALL_SAVE_FLAG);
            Xfermode oldMode = paint.getXfermode();


            Logger.newBuilder("onDraw ImageView = ").append(getWidth()).append(" : ").append(getHeight()).toString();

            String msg = " onDrawBitmap = " + bitmap.getWidth() + " : " + bitmap.getHeight();
            String msg2 = "onDraw 11111 XRoundRectImageView.this= " + XRoundRectImageView.this.hashCode();
            String msg3 = "onDraw  mUrl = " + imageUrl;

            if (roundLeft) {
                // Each wedge runs from the corner along two edges and back along a quarter arc, so
                // it covers only the area outside the rounded corner; here the arc goes from the
                // oval's top point (cornerWidth, 0) counterclockwise to its left point (0,
                // cornerHeight).
                Path path = new Path();
                path.moveTo(0, cornerHeight);
                path.lineTo(0, 0);
                path.lineTo(cornerWidth, 0);
                path.arcTo(new RectF(0, 0, cornerWidth * 2, cornerHeight * 2), -90f, -90f);
                path.close();
                canvas.drawPath(path, paint);


                path = new Path();
                path.moveTo(0, getHeight() - cornerHeight);
                path.lineTo(0, getHeight());
                path.lineTo(cornerWidth, getHeight());
                path.arcTo(new RectF(0, getHeight() - cornerHeight * 2, 0 + cornerWidth * 2, getHeight()), 90f, 90f);
                path.close();
                canvas.drawPath(path, paint);
            }

            if (roundRight) {
                Path path = new Path();
                path.moveTo(getWidth(), cornerHeight);
                path.lineTo(getWidth(), 0);
                path.lineTo(getWidth() - cornerWidth, 0);
                path.arcTo(new RectF(getWidth() - cornerWidth * 2, 0, getWidth(), 0 + cornerHeight * 2), -90f, 90f);
                path.close();
                canvas.drawPath(path, paint);


                path = new Path();
                path.moveTo(getWidth() - cornerWidth, getHeight());
                path.lineTo(getWidth(), getHeight());
                path.lineTo(getWidth(), getHeight() - cornerHeight);
                path.arcTo(new RectF(getWidth() - cornerWidth * 2, getHeight() - cornerHeight * 2, getWidth(), getHeight()), 0f, 90f);
                path.close();
                canvas.drawPath(path, paint);
            }

            // With XOR, pixels where both a white wedge and the bitmap are opaque become
            // transparent, removing the bitmap's corners.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
            Matrix curDrawMatrix = getImageMatrix();

            // Copying into the reused drawMatrix on each draw keeps the rotation and scale from
            // piling up across draws.
            drawMatrix.set(curDrawMatrix);
            // Integer division: 90 and 270 give odd quotients, while 180 gives 2, so it does not
            // rotate.
            if ((rotation / 90) % 2 != 0) {
                // if the image has been rotated, we must scale the image to fit rotated bounding
                // box
                drawMatrix.postRotate(rotation, getWidth() / 2, getHeight() / 2);
                if (!scaleComputed) {
                    ScaleType scaleType = getScaleType();
                    if ((rotation / 90) % 2 != 0) {
                        if (baseWidth == 0) {
                            baseWidth = getWidth();
                        }
                        if (baseHeight == 0) {
                            baseHeight = getHeight();
                        }
                        // If the view still has zero size, nothing is cached and the ratio is
                        // tried again on the next draw.
                        if (baseWidth != 0 && baseHeight != 0) {
                            if (swapDimensions) {
                                baseWidth = getHeight();
                                baseHeight = getWidth();
                            }
                            // Example: a 400 by 300 base in center-crop gives 400 / 300, about
                            // 1.33, so the turned image still fills the view; other cases give 300
                            // / 400 = 0.75, fitting the long side into the short one.
                            if (scaleType == ScaleType.CENTER_CROP && !swapDimensions) {
                                // if the image is rotated it has already been scaled to fit the
                                // screen, but we need to scale it for the rotated size
                                if (baseHeight > baseWidth) {
                                    scaleRatio = (float) (baseHeight) / baseWidth;
                                } else {
                                    scaleRatio = (float) baseWidth / baseHeight;
                                }
                            } else {
                                scaleRatio = (float) baseHeight / baseWidth;
                            }
                            scaleComputed = true;
                        }
                    } else {
                        scaleRatio = 1;
                        scaleComputed = true;
                    }
                }
                // Scaling about the view center, the same pivot as the rotation, keeps the image
                // centered.
                drawMatrix.postScale(scaleRatio, scaleRatio, getWidth() / 2, getHeight() / 2);
            }
            canvas.drawBitmap(bitmap, drawMatrix, paint);
            // Restores the shared paint before the layer is merged back, so the next draw's wedges
            // are not painted with XOR.
            paint.setXfermode(oldMode);
            canvas.restoreToCount(layer);
        } else {
            if (applyScaleType && originalScaleType != null) {
                setScaleType(originalScaleType);
            }
            super.onDraw(canvas);
        }
    }

    /**
     * Passes params to the superclass unchanged; its width and height are read for a log message
     * first, so params must not be null.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        Logger.newBuilder("setLayoutParams  ImageView = ").append(params.width).append(" : ").append(params.height).toString();
        String msg = "  setLayoutParamsXRoundRectImageView.this= " + XRoundRectImageView.this.hashCode();
        String getStackStr = Log.getStackTraceString(new Throwable());
        super.setLayoutParams(params);
    }
}
