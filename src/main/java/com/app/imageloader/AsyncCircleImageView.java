/*
 * Shows an image clipped to a circle centered in the view, with an optional badge bitmap drawn
 * near its lower right edge. Images load by URL through CommonsSDK, with CircleImageLoadCallback
 * receiving the result. To free memory, the view swaps back to its default resource 30 seconds
 * after it stops being visible, or at once when detached. When it is visible again, it reloads the
 * stored URL.
 */
package com.app.imageloader;

import android.content.Context;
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
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import base.app.imageloader.CircleImageLoadCallback;
import base.app.imageloader.DefaultResRunnable;
import app.common.helper.AppHelper;
import imageload.ImageLoadError;
import app.callback.DensityUtil;
import app.context.AppState;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.user.account.AccountInfo;

public class AsyncCircleImageView extends ImageView {

    public Animation alphaAnimation;
    /**
     * Set to 1 once the image has been swapped to the default resource; onVisibilityChanged then
     * knows it must reload.
     */
    public byte resetFlag;
    public String imageUrl;
    public int defaultRes;
    public float alphaValue;
    public int maxSpace;
    public BitmapDrawable labelBitmap;
    public int centerX;
    public int centerY;
    /**
     * The circle geometry in pixels, computed in onMeasure and used by onDraw.
     */
    public int radius;

    public Handler handler;

    public Runnable resetTask;

    public AsyncCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsyncCircleImageView(Context context) {
        this(context, null);
    }

    public AsyncCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.resetFlag = 0;
        this.imageUrl = null;
        this.defaultRes = 0;
        this.alphaValue = 1.0f;
        this.labelBitmap = null;
        // Runs on the handler after the view has stayed non-visible long enough; it drops the
        // loaded image and marks it for reload.
        this.resetTask = new Runnable() {
            @Override
            public void run() {
                AsyncCircleImageView.this.setImageResource(AsyncCircleImageView.this.defaultRes);
                AsyncCircleImageView.this.resetFlag = 1;
            }
        };
        
        this.handler = AppHelper.getHandler(context);
    }

    /**
     * A static way in to the lazily loaded fade animation, which the class exposes only through
     * this method.
     */
    public static Animation getAlphaAnimation(AsyncCircleImageView view) {
        return view.getAnimAlpha();
    }

    private Animation getAnimAlpha() {
        if (this.alphaAnimation == null) {
            this.alphaAnimation = AnimationUtils.loadAnimation(this.getContext(), R.anim.alpha_anim);
        }
        return this.alphaAnimation;
    }

    /**
     * Caches 50dp in pixels on first use; a value of zero or less means it has not been computed
     * yet.
     */
    private int getMaxSpace() {
        if (this.maxSpace <= 0) {
            this.maxSpace = DensityUtil.dpToPx(this.getContext(), 50.0f);
        }
        return this.maxSpace;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancels any pending delayed reset and resets at once, so a detached view does not keep
        // its image.
        this.handler.removeCallbacks(this.resetTask);
        this.setImageResource(this.defaultRes);
        this.resetFlag = 1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable d = this.getDrawable();
        // Only a BitmapDrawable with a positive radius is clipped; any other drawable, or a zero
        // radius, draws as a plain ImageView.
        if (d == null || !(d instanceof BitmapDrawable) || this.radius <= 0) {
            super.onDraw(canvas);
        } else {
            Paint paint = ((BitmapDrawable)d).getPaint();

            final int width = this.getMeasuredWidth();
            final float height = this.getMeasuredHeight();

            // Draws into an offscreen layer so the SRC_IN blend below sees only this view's
            // circle, not what is already behind it.
            int layer = canvas.saveLayer(new RectF(0, 0, width, height), null, Canvas.ALL_SAVE_FLAG);
            paint.setAntiAlias(true);

            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.BLACK);
            canvas.drawCircle(this.centerX, this.centerY, this.radius, paint);

            Xfermode xfermode = paint.getXfermode();
            // With SRC_IN, the bitmap is kept only where the black circle was drawn. The old
            // xfermode is put back afterwards because the paint belongs to the drawable.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            super.onDraw(canvas);
            paint.setXfermode(xfermode);

            if (this.labelBitmap != null) {
                int vsize = DensityUtil.dp2px(11.0f);
                // Moves the badge in from the square's corner toward the circle. For example,
                // radius 100 and vsize 33 give (141.4 - 22.624 - 100) / 1.414 + 0.5, which
                // truncates to 13; adding 1dp (3px at that density) gives 16.
                int voffset = (int)((this.radius * 1.414f - vsize / 2 * 1.414f - this.radius) / 1.414 + 0.5);
                final int vmagic = DensityUtil.dp2px(1.0f);

                voffset += vmagic;

                // The badge square is vsize on each side, with its right and bottom edges at
                // center plus radius minus voffset.
                Rect labelrc = new Rect((this.getWidth() / 2) + this.radius - vsize - voffset, (
                                              this.getHeight() / 2) + this.radius - vsize - voffset, (this.getWidth() / 2) + this.radius - voffset, (this.getHeight() / 2) + this.radius - voffset);

                canvas.drawBitmap(this.labelBitmap.getBitmap(), null, labelrc, this.labelBitmap.getPaint());
            }

            canvas.restoreToCount(layer);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The radius is half the smaller side minus the start padding. For example, a 200x150 view
        // with 10px start padding gives center (100, 75) and radius 65.
        this.centerX = this.getMeasuredWidth();
        this.centerY = this.getMeasuredHeight();
        this.radius = this.centerX > this.centerY ? this.centerY : this.centerX;

        this.centerX /= 2;
        this.centerY /= 2;
        this.radius = this.radius / 2 - this.getPaddingStart();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (this.handler == null) {
            return;
        }
        String debug = " this == " + this;
        debug += " visibility == " + visibility + " mFlag = " + this.resetFlag;
        // A view that was reset reloads its URL, or shows the default when there is no URL. A view
        // that was not reset only cancels the pending reset.
        if (visibility == View.VISIBLE) {
            if (this.resetFlag == 1) {
                if (TextUtils.isEmpty(this.imageUrl)) {
                    this.setImageResource(this.defaultRes);
                } else {
                    this.loadImage(this.imageUrl, false, this.defaultRes);
                }
                this.resetFlag = 0;
            } else {
                this.handler.removeCallbacks(this.resetTask);
            }
        } else {
            // Each time the view stops being visible, a reset is scheduled for 30 seconds later.
            this.handler.postDelayed(this.resetTask, 30000L);
        }
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        this.alphaValue = alpha;
    }

    public void setDefaultRes(int res) {
        this.defaultRes = res;
        this.setImageResource(res);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (bm != null) {
            this.setAlpha(this.alphaValue);
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (resId > 0) {
            this.setAlpha(this.alphaValue);
        }
    }

    public void setLabelBitmap(BitmapDrawable bitmap) {
        this.labelBitmap = bitmap;
    }

    /**
     * Loads the badge from a URL without blocking; it redraws only while visible, and a failed
     * load clears the badge.
     */
    public void setVirefiedImg(String url) {
        if (TextUtils.isEmpty(url)) {
            this.setLabelBitmap(null);
        } else {
            CommonsSDK.loadImageDefault(url, new ImageUtils.BitmapCallback() {
                @Override
                public void onBitmapLoaded(String imageUri, View view, Bitmap loadedImage) {
                    AsyncCircleImageView.this.setLabelBitmap(
                        new BitmapDrawable(AsyncCircleImageView.this.getContext().getResources(), loadedImage));
                    if (AsyncCircleImageView.this.getVisibility() == View.VISIBLE) {
                        AsyncCircleImageView.this.postInvalidate();
                    }
                }

                @Override
                public void onBitmapFailed(String imageUri, View view, ImageLoadError e) {
                    AsyncCircleImageView.this.setLabelBitmap(null);
                }
            });
        }
    }

    public void setVirefiedType(int certificateType) {
        int resid = AccountInfo.getVerifiedBadgeIcon(certificateType);
        if (resid != -1) {
            // The badge resource is cast to BitmapDrawable, because onDraw draws the badge through
            // getBitmap.
            this.setLabelBitmap((BitmapDrawable)AppState.application.getResources().getDrawable(resid));
        } else {
            this.setLabelBitmap(null);
        }
    }

    public void loadImage(String url, boolean animation, int defaultDrawable) {
        // The URL and default are stored before anything else, so a reload after a reset can
        // repeat this call.
        this.imageUrl = url;
        this.defaultRes = defaultDrawable;
        // In the layout editor no network load runs; the default drawable shows, or no image when
        // the default is 0.
        if (this.isInEditMode()) {
            if (defaultDrawable != 0) {
                this.setImageResource(defaultDrawable);
            } else {
                this.setImageBitmap(null);
            }
            return;
        }

        if (TextUtils.isEmpty(url) || !TextUtils.equals(url, this.imageUrl) || this.getDrawable() == null) {
            this.setImageResource(defaultDrawable);
        }
        // With an empty URL, the default also gets posted through the handler, and nothing is
        // loaded.
        if (TextUtils.isEmpty(url)) {
            this.handler.post(new DefaultResRunnable(this, defaultDrawable));
            return;
        }


        // Makes sure the cached maximum size is computed before the load starts.
        this.getMaxSpace();
        CommonsSDK.loadImage(url, new CircleImageLoadCallback(this, animation, defaultDrawable));
    }

}
