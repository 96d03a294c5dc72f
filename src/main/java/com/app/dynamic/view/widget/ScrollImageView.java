/*
 * Draws a loaded bitmap scaled to the view width inside a rounded-corner mask and slides it up and
 * down by 3 px per frame, reversing at the top and bottom edges. While attached, a RefreshHandler
 * re-sends message 119 every 30 ms and invalidates the view, and each onDraw advances the offset;
 * startRefresh and updateImage start this loop, and cancelRefresh, detaching or hiding stop it.
 * Images come from src/background attributes or from a url loaded through ImageUtils, whose
 * callback sets cachedBitmap. When hidden, clear tasks run on uiHandler after a strength-based
 * delay and swap in a low-memory placeholder; showing the view again restores the image.
 */
package com.app.dynamic.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import app.callback.DensityUtil;
import app.logging.MainHandler;
import com.app.live.utils.ImageUtils;
import com.app.live.uicommon.R;

import java.lang.ref.WeakReference;

/**
 * 允许循环纵向滚动的ImageView
 */
public class ScrollImageView extends ImageView {
    public static final String TAG = ScrollImageView.class.getCanonicalName();

    /**
     * Vertical shift in view pixels, kept by onDraw between -offsetHeight and 0.
     */
    public float scrollOffset = 0;
    public int stateForward = 1;
    public int stateBackward = 2;
    /**
     * Starting backward makes the offset fall first, so the image moves upward.
     */
    public int scrollState = stateBackward;
    public Bitmap cachedBitmap;
    /**
     * Corner radius of the mask: 4 dp converted to pixels.
     */
    public int scrollRadius = DensityUtil.dpToPx(4.0F);

    public Handler uiHandler;

    /**
     * Read from img_strength; selects the delay in getLatencyByStrength.
     */
    public int strength = 1;
    public boolean hasSrcResource = false;
    public boolean hasBgResource = false;
    public int srcResId;
    public int bgResId;
    //0: 不用再决定要不要回收
    //1: 回收
    public int srcDelayState = 0;
    /**
     * Same meaning as srcDelayState, for the background; the constructor sets it to 1 when a
     * background attribute is present.
     */
    public int bgDelayState = 0;
    public int lowMemResId = R.drawable.bg_low_mem_image;
    /**
     * Either "from_resource" or "from_network"; loadNetworkImage switches it, which changes how
     * updateImage restores the image and how clearSrcTask clears it.
     */
    public String sourceType = "from_resource";
    public String imageUrl = null;

    /**
     * 是否允许滚动
     * 为true时滚动
     * 为false时显示加载的图片
     */
    public boolean scrollEnabled = true;

    public Handler refreshHandler = new RefreshHandler(this);

    //清除Src
    public Runnable clearSrcTask = new Runnable() {
        @Override
        public void run() {
            // Only network images drop the bitmap and background; resource images keep their ids,
            // so updateImage can reload them.
            if(sourceType.equals("from_network")) {
                if(cachedBitmap != null) {
                    cachedBitmap = null;
                }
                setImageDrawable(null);
                setBackground(null);
            }
            int lowMemResId = ScrollImageView.this.lowMemResId;
            if(lowMemResId != 0) {
                setImageResource(lowMemResId);
            } else {
                setImageDrawable(null);
            }
            // Resetting to 0 makes updateImage reload on the next show even though the placeholder
            // drawable is not null.
            srcDelayState = 0;
        }
    };

    public Runnable clearBgTask = new Runnable() {
        @Override
        public void run() {
            setBackground(null);
            bgDelayState = 0;
        }
    };

    /**
     * Holds the view only through a WeakReference, so queued messages do not keep it reachable.
     */
    public static class RefreshHandler extends Handler {
        public WeakReference<ScrollImageView> viewRef;

        public RefreshHandler(ScrollImageView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 119:
                    if(viewRef != null && viewRef.get() != null) {
                        ScrollImageView view = viewRef.get();
                        // The loop ends once the view is detached; otherwise each 119 schedules
                        // the next one after 30 ms, about 33 redraws a second.
                        if(ViewCompat.isAttachedToWindow(view)) {
                            view.refreshHandler.sendEmptyMessageDelayed(119, 30);
                            view.invalidate();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public ScrollImageView(Context context, AttributeSet attributes) {
        super(context, attributes);
        uiHandler = MainHandler.getMainHandler();
        if(attributes != null) {
            String nameSpace = "http://schemas.android.com/apk/res/android";
            srcResId = attributes.getAttributeResourceValue(nameSpace, "src", 0);
            // A src attribute marks the image for reload on show and for the delayed clear on
            // hide.
            if(srcResId != 0) {
                hasSrcResource = true;
                srcDelayState = 1;
            }
            bgResId = attributes.getAttributeResourceValue(nameSpace, "background", 0);
            if(bgResId != 0) {
                hasBgResource = true;
                bgDelayState = 1;
            }

            TypedArray array = context.obtainStyledAttributes(attributes, R.styleable.ScrollImageView);
            // Default 1 gives a 15 s delay.
            strength = array.getInt(R.styleable.ScrollImageView_img_strength, 1);
            array.recycle();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the redraw loop and restores any cleared images.
        updateImage();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Also removes pending clear tasks so they cannot run on a detached view.
        cancelRefresh();
        if(cachedBitmap != null) {
            cachedBitmap = null;
        }
        setImageDrawable(null);
        setBackground(null);
        uiHandler.removeCallbacks(clearSrcTask);
        uiHandler.removeCallbacks(clearBgTask);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With scrolling off, the plain ImageView drawing shows whatever setImageBitmap set.
        if(!scrollEnabled) {
            super.onDraw(canvas);
            return;
        }
        // Nothing is drawn until a bitmap has arrived.
        if(cachedBitmap == null || cachedBitmap.isRecycled()) {
            return;
        }
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        int bmWidth = cachedBitmap.getWidth();
        int bmHeight = cachedBitmap.getHeight();
        if(bmWidth <= 0 || bmHeight <= 0) {
            return;
        }
        //根据ScrollImageView的宽度，计算bitmap的缩放比例
        float scale = 1.0f * measuredWidth / bmWidth;

        //根据真实显示大小，算出bitmap缩放后超过的高度
        int offsetHeight = (int) (scale * bmHeight - measuredHeight);

        RectF boundsRect = new RectF(0, 0, measuredWidth, measuredHeight);

        // The offscreen layer lets SRC_IN keep bitmap pixels only where the white rounded rect was
        // drawn, which rounds the corners.
        int raw = canvas.saveLayer(boundsRect, null, Canvas.ALL_SAVE_FLAG);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(boundsRect, scrollRadius, scrollRadius, paint);

        // The shared paint's mode is put back at the end; otherwise the next frame's rounded rect
        // would be drawn in SRC_IN onto an empty layer.
        Xfermode xfermode = paint.getXfermode();
        paint.setXfermode(srcInMode);
        if(cachedBitmap != null) {
            Matrix matrix = canvas.getMatrix();

            // Example: a 300x200 view and a 150x400 bitmap give scale 2.0 and offsetHeight 600, so
            // the offset runs from 0 to -600 in 200 frames, then back.
            if(scrollState == stateBackward) {
                scrollOffset -= 3.0;
                if(scrollOffset < -offsetHeight) {
                    scrollOffset = -offsetHeight;
                    scrollState = stateForward;
                }
            } else {
                scrollOffset += 3.0;
                if(scrollOffset > 0) {
                    scrollOffset = 0;
                    scrollState = stateBackward;
                }
            }
            // With the pre-operations the bitmap is scaled first and then shifted, so the offset
            // is in view pixels.
            matrix.preTranslate(0, scrollOffset);
            matrix.preScale(scale, scale);
            canvas.drawBitmap(cachedBitmap, matrix, paint);
        } else {
            super.onDraw(canvas);
        }
        paint.setXfermode(xfermode);
        // Composites the masked layer back onto the view.
        canvas.restoreToCount(raw);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if(visibility == View.VISIBLE) {
            updateImage();
        } else if(visibility == View.INVISIBLE || visibility == View.GONE) {
            cancelRefresh();
            if(srcDelayState == 1) {
                uiHandler.removeCallbacks(clearSrcTask);
                // Example: strength 2 gives 5 × 1000 = 5000 ms.
                uiHandler.postDelayed(clearSrcTask, getLatencyByStrength() * DateUtils.SECOND_IN_MILLIS);
            }
            if(bgDelayState == 1) {
                uiHandler.removeCallbacks(clearBgTask);
                uiHandler.postDelayed(clearBgTask, getLatencyByStrength() * DateUtils.SECOND_IN_MILLIS);
            }
        }
    }

    public void setStart(boolean is) {
        // Only sets the flag; onDraw and the next updateImage act on it.
        scrollEnabled = is;
    }

    //不可见后延迟回收图片的秒数，强度越高延迟越短
    private int getLatencyByStrength() {
        int latency;
        switch (strength) {
            case 0:
                latency = 30;
                break;
            case 1:
                latency = 15;
                break;
            case 2:
                latency = 5;
                break;
            // Unknown strength values fall back to 15 s.
            default:
                latency = 15;
        }
        return latency;
    }

    public final void startRefresh() {
        // Cancelling first keeps a single 119 loop running; the first redraw comes after 50 ms.
        cancelRefresh();
        refreshHandler.sendEmptyMessageDelayed(119, 50);
    }

    public final void cancelRefresh() {
        // A null token removes every pending message and runnable on this handler.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Shared across frames, which is why onDraw restores its xfermode.
     */
    public final Paint paint = new Paint();
    public PorterDuffXfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public void loadNetworkImage(String url, int lowMemResId) {

        // Must run on the main thread; any other thread gets an exception.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Only the original thread that created a view hierarchy can touch its views.");
        } else {
            // Set before the empty check, so an empty url still switches the view to network mode.
            sourceType = "from_network";

            if (TextUtils.isEmpty(url)) {
                return;
            }

            imageUrl = url;
            // Requests the bitmap at the view's size; lowMemResId becomes the callback's fallback
            // resource.
            ImageUtils.loadBitmap(url, ImageUtils.getViewWidth(this), ImageUtils.getViewHeight(this), new ImageLoadCallback(this, url, lowMemResId));
        }
    }

    public final void updateImage() {
        if(scrollEnabled) {
            cancelRefresh();
            refreshHandler.sendEmptyMessageDelayed(119, 50);
        }

        // Cancels a pending clear so an image that is being shown again is not wiped.
        uiHandler.removeCallbacks(clearSrcTask);
        if(sourceType.equals("from_network")) {
            // Reloads when a clear has reset the state to 0 or when nothing is displayed.
            if(srcDelayState == 0 || getDrawable() == null) {
                if(!TextUtils.isEmpty(imageUrl)) {
                    loadNetworkImage(imageUrl, lowMemResId);
                }
            }
        } else if(sourceType.equals("from_resource")){
            if (hasSrcResource) {
                if(srcDelayState == 0 || getDrawable() == null) {
                    super.setImageDrawable(getResources().getDrawable(srcResId));
                }
            }
        }

        if (hasBgResource) {
            if(bgDelayState == 0 || getDrawable() == null) {
                super.setBackground(getResources().getDrawable(bgResId));
            }
        }
    }
}
