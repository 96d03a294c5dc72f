/*
 * Loads images into an ImageView by URL or from a resource, and frees them while the view is
 * hidden. loadState records where the current picture came from: set directly (0), from a resource
 * (1) or from a URL (2). URL loads go through ImageLoadTask, which shows a placeholder, records
 * imageUrl and pendingResId, and hands the request to ImageUtils.loadBitmap; the result comes back
 * on the main thread through LoadSuccessRunnable or LoadErrorRunnable. Visibility changes reach
 * handleVisibility, which schedules visibilityRunnable to drop the image some time after a hide
 * and restores or reloads it when the view is shown again. The direct setters put the view in
 * state 0, which the visibility handling leaves alone.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.app.live.utils.ImageUtils;

import java.io.FileNotFoundException;

import imageload.ImageLoadError;
import app.logging.MainHandler;
import widget2.ImageVisibilityAware;

/**
 * 比较给力的一个imageview控件
 */
public class LowMemImageView extends BaseImageView implements ImageVisibilityAware {

    /**
     * Resource id set again when the view becomes visible in state 1; it comes from android:src,
     * setPlaceholder or setImageResource.
     */
    public int srcResId;

    public interface PicStatusListener {
        void onPicStatus();
    }

    /**
     * URL of the latest load request; LoadSuccessRunnable compares results against it to drop
     * those of requests made earlier.
     */
    public String imageUrl = "";
    /**
     * Placeholder resource shown when a hidden URL image is released; a task started with resId 0
     * keeps the previous value.
     */
    public int pendingResId = 0;
    /**
     * Most recent task, kept so that a load deferred by loadUrl (pending true) can run once the
     * view becomes visible.
     */
    public ImageLoadTask loadTask;

    public final static int DEFAULT_STATE = 0;
    /**
     * 0: 直接设置了真实图片；
     * 1: 显示资源图片；
     * 2: 通过 url 加载（显示小图时为 2，当有真实图片显示时继续为 2）。
     */
    public int loadState = DEFAULT_STATE;
    /**
     * True while a placeholder, or nothing, stands in for the URL image; handleVisibility and
     * loadImageWithCallback read it as "the real bitmap must be loaded again".
     */
    public boolean placeholderShown;
    public PicStatusListener picStatusListener = null;
    /**
     * Set when a bitmap request starts and cleared by either result runnable; it keeps
     * handleVisibility from issuing a second request for the same URL.
     */
    public boolean loading;

    // 判断LowmemImageVIew不可见的请求
    public Runnable visibilityRunnable = new Runnable() {
        @Override
        public void run() {
            // The state is read before the setters below run and written back after them, so those
            // calls cannot leave loadState changed and a later show still knows how to restore the
            // image.
            final int state = loadState;
            switch (state) {
                case 2: {
                    // 有占位资源时显示占位图，否则清空图片
                    if (pendingResId != 0)
                        LowMemImageView.super.setImageResource(pendingResId);
                    else
                        LowMemImageView.super.setImageDrawable(null);
                    placeholderShown = true;
                    break;
                }
                case 1: {
                    LowMemImageView.super.setImageDrawable(null);
                    break;
                }
            }
            setFlag(state);
        }
    };

    /**
     * Delay in seconds before a hidden image is released; handleVisibility multiplies it by 1000,
     * so 10 gives 10000 ms.
     */
    private int getLatency() {
        int latency = 10;
        return latency;
    }

    /**
     * 判断图片是否可见的回调函数
     * @param state View.VISIBLE View.INVISIBLE View.GONE
     */
    private void handleVisibility(int state) {
        if (state == View.VISIBLE) {
            if (loadState != DEFAULT_STATE) {
                // Cancels a release still waiting from an earlier hide, so an image shown again
                // within the delay is kept.
                MainHandler.removeCallbacks2(visibilityRunnable);
                if (loadState == 2) {
                    // Runs a load that loadUrl put off because the view had no size and was not
                    // attached.
                    if (loadTask != null && loadTask.pending) {
                        loadTask.pending = false;
                        loadTask.run();
                    }
                    // Reloads when the bitmap was released or never arrived. The loading flag set
                    // by a task that just ran keeps this from requesting the same URL twice.
                    if (getDrawable() == null || placeholderShown) {
                        if (!TextUtils.isEmpty(imageUrl) && !loading) {
                            loadUrl(imageUrl, pendingResId, null);
                        }
                    }
                } else if (loadState == 1) {
                    // Acts only when the release runnable cleared the drawable; the resource is
                    // then set again from srcResId.
                    if (getDrawable() == null) {
                        super.setImageResource(srcResId);
                        setFlag(1);
                    }
                }
            }
        } else if (state == View.INVISIBLE || state == View.GONE) {
            // A release is scheduled only when something is shown. Any release already waiting is
            // replaced, so the delay restarts from this hide.
            if (loadState != DEFAULT_STATE) {
                if (getDrawable() != null) {
                    MainHandler.removeCallbacks2(visibilityRunnable);
                    int latency = getLatency();
                    MainHandler.postDelayed2(visibilityRunnable, latency * 1000);
                }
            }
        }
    }

    /**
     * Passes a tab's visibility to the same handling as onVisibilityChanged. handleVisibility
     * makes its own state-0 check, so the early return used there is not needed here.
     */
    @Override
    public void onTabSelected(int visibility) {
        handleVisibility(visibility);
    }

    public LowMemImageView(Context context) {
        this(context, null);
    }

    public LowMemImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LowMemImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the android:src resource id from the android namespace so the image can be
        // restored after a release. In the layout editor a framework drawable is used instead, and
        // a nonzero id puts the view in state 1.
        if (attrs != null) {
            srcResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
            if (isInEditMode()) {
                srcResId = android.R.drawable.btn_default;
            }
            if (srcResId != 0) {
                setFlag(1);
            }
        }
    }

    private void setFlag(int loadState) {
        this.loadState = loadState;
    }

    public int getmSrcResId() {
        return srcResId;
    }

    public void setPlaceholder(int resourceId) {
        // Same effect as setImageResource: the id is recorded as srcResId, shown, and the view is
        // put in state 1.
        srcResId = resourceId;
        super.setImageResource(srcResId);
        setFlag(1);
    }

    public void loadImageWithCallback(String uri, int resId, final ImageUtils.BitmapCallback callback) {
        // Skips a repeat request for the picture already on screen: state 2, the same non-empty
        // URL, no callback to notify, and a real bitmap shown. A request that has a callback, or
        // one made after the image was released, always goes through.
        if (loadState == 2 && !TextUtils.isEmpty(uri) && TextUtils.equals(uri, imageUrl)
                && callback == null && !placeholderShown) {
            return;
        }
        // On API level 22 and lower the task runs at once, without the size and attachment check
        // that loadUrl applies on newer levels.
        if (Build.VERSION.SDK_INT <= 22) {
            loadState = 2;
            imageUrl = uri;
            loadTask = new ImageLoadTask(uri, resId, callback);
            loadTask.run();
        } else {
            loadUrl(uri, resId, callback);
        }
    }

    public final void loadUrl(final String uri, int resId, final ImageUtils.BitmapCallback callback) {
        // State and imageUrl are set before the check, so a deferred load already counts as state
        // 2. The task runs now when the view has a positive width and height or is attached to a
        // window; otherwise it waits as pending until handleVisibility sees VISIBLE.
        setFlag(2);
        imageUrl = uri;

        loadTask = new ImageLoadTask(uri, resId, callback);
        int width = ImageUtils.getViewWidth(this);
        int height = ImageUtils.getViewHeight(this);
        if ((width > 0 && height > 0) || isAttachedToWindow()) {
            loadTask.pending = false;
            loadTask.run();
        } else {
            loadTask.pending = true;
        }
    }


    /**
     * Shows the image at uri, with resId while it loads or when it fails; as {@link #loadImage(String, int)}
     * does here, without going through a subclass's loadImage (RoundImageView's calls this one).
     */
    public void displayImage(String uri, int resId) {
        loadImageWithCallback(uri, resId, null);
    }

    public void displayImage(String uri, int resId, ImageUtils.BitmapCallback callback) {
        loadImageWithCallback(uri, resId, callback);
    }

    /** Shows the drawable resource, as {@link #setImageResource}. */
    public void displayResource(int resId) {
        setImageResource(resId);
    }

    public void loadImage(String uri, int resId) {
        loadImageWithCallback(uri, resId, null);
    }

    public void loadImage(String uri, int resId, ImageUtils.BitmapCallback callback) {
        loadImageWithCallback(uri, resId, callback);
    }

    /**
     * With a positive width, the callback sets the layout height so the bitmap keeps its aspect
     * ratio at that width; a 600x400 bitmap with width 300 gives scale 0.5 and height 200. Only
     * the LayoutParams field is assigned. A width of 0 or less loads without a callback.
     */
    public void loadImageWithWidth(String uri, int resId, final int width) {
        ImageUtils.BitmapCallback callback = null;
        if (width > 0) {
            callback = new ImageUtils.BitmapCallback() {
                @Override
                public void onBitmapFailed(String imageUri, View view, ImageLoadError result) {
                }

                @Override
                public void onBitmapLoaded(String imageUri, View view, Bitmap bitmap) {
                    if (bitmap != null && view != null) {
                        int sourceWidth = bitmap.getWidth();
                        int sourceHeight = bitmap.getHeight();
                        int dstWidth = width;
                        float scale = (float) dstWidth / sourceWidth;
                        int dstHeight = (int) (sourceHeight * scale);
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        if (lp.height != dstHeight) {
                            lp.height = dstHeight;
                        }
                    }
                }
            };
        }
        loadImageWithCallback(uri, resId, callback);
    }

    /**
     * Loads an image url into this view, showing the given resource as placeholder.
     */
    public class ImageLoadTask implements Runnable {
        public ImageUtils.BitmapCallback callback;
        public int resId;
        public boolean pending = false;
        public String url = "";

        public ImageLoadTask(String uri, int resId, ImageUtils.BitmapCallback callback) {
            this.url = uri;
            this.resId = resId;
            this.callback = callback;
        }

        @Override
        public void run() {
            // A negative resId is treated as no placeholder.
            if (this.resId < 0) {
                this.resId = 0;
            }

            // With no URL only the placeholder is shown, in state 1, and nothing is loaded. If
            // resId is also 0 the view is left untouched.
            if (TextUtils.isEmpty(url)) {
                if (resId != 0) {
                    LowMemImageView.super.setImageResource(resId);
                    setFlag(1);
                    pendingResId = resId;
                    placeholderShown = true;
                }
                return;
            }
            // The placeholder replaces the current picture only when a different URL is requested
            // or nothing is shown. Reloading the current URL therefore keeps the old bitmap on
            // screen until the new one arrives.
            if (!TextUtils.equals(url, imageUrl) || getDrawable() == null) {
                if (resId != 0) {
                    LowMemImageView.super.setImageResource(resId);
                    setFlag(2);
                    placeholderShown = true;
                }
            }

            // requestUrl keeps this request's URL for LoadSuccessRunnable. It lets a result be
            // accepted even when the loader reports the URI in another form, as long as imageUrl
            // has not moved on.
            final String requestUrl = imageUrl = url;
            if (resId != 0) {
                pendingResId = resId;
            }
            loading = true;
            // Requests a bitmap sized to the view. Both results touch the view, so each is run
            // directly when already on the main looper and posted to it otherwise.
            ImageUtils.loadBitmap(url, ImageUtils.getViewWidth(LowMemImageView.this),
                    ImageUtils.getViewHeight(LowMemImageView.this),
                    new ImageUtils.BitmapCallback() {
                        @Override
                        public void onBitmapLoaded(String imageUri, View view, Bitmap bitmap) {
                            LoadSuccessRunnable successRunnable = new LoadSuccessRunnable(requestUrl, imageUri, LowMemImageView.this, bitmap, callback);
                            Handler handler = MainHandler.getMainHandler();
                            if (handler.getLooper() == Looper.myLooper()) {
                                successRunnable.run();
                            } else {
                                handler.post(successRunnable);
                            }
                        }

                        @Override
                        public void onBitmapFailed(String imageUri, View view, ImageLoadError result) {
                            LoadErrorRunnable errorRunnable = new LoadErrorRunnable(imageUri, LowMemImageView.this, result, callback);
                            Handler handler = MainHandler.getMainHandler();
                            if (handler.getLooper() == Looper.myLooper()) {
                                errorRunnable.run();
                            } else {
                                handler.post(errorRunnable);
                            }
                        }
                    });
        }
    }

    /**
     * Handles a failed load on the main thread: it clears loading, tells picStatusListener only
     * when the cause is a FileNotFoundException, then passes the failure to the caller's callback.
     * The placeholder stays as it is.
     */
    public class LoadErrorRunnable implements Runnable {
        public String url;
        public ImageUtils.BitmapCallback callback;
        public View view;
        public ImageLoadError result;

        public LoadErrorRunnable(String imageUri, View view, ImageLoadError result, ImageUtils.BitmapCallback callback) {
            this.callback = callback;
            url = imageUri;
            this.view = view;
            this.result = result;
        }

        @Override
        public void run() {
            loading = false;
            if (picStatusListener != null) {
                if (result != null && result.throwable instanceof FileNotFoundException) {
                    picStatusListener.onPicStatus();
                }
            }
            if (callback != null) {
                callback.onBitmapFailed(url, view, result);
            }
        }
    }

    public class LoadSuccessRunnable implements Runnable {
        public String requestUrl;
        public String loadedUrl;
        public Bitmap bitmap;
        public ImageUtils.BitmapCallback callback;
        public View targetView;

        public LoadSuccessRunnable(String requestUrl, String loadedUrl, View view, Bitmap bitmap, ImageUtils.BitmapCallback callback) {
            this.callback = callback;
            this.requestUrl = requestUrl;
            this.loadedUrl = loadedUrl;
            this.targetView = view;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            loading = false;
            // The caller's callback always receives the bitmap, even when the checks below drop
            // the result as stale.
            if (callback != null) {
                callback.onBitmapLoaded(loadedUrl, targetView, bitmap);
            }
            String oriUri = "";
            // The result is applied only if it belongs to the current request: imageUrl equals the
            // loaded URL directly or after ImageUtils.toUri, or equals the URL this task
            // requested. Example: a load of A, then a load of B before A finishes; A's result has
            // loaded and requested URL A while imageUrl is B, so it is dropped.
            if (!TextUtils.isEmpty(imageUrl)) {
                oriUri = ImageUtils.toUri(imageUrl).toString();
            }
            boolean valid = TextUtils.equals(imageUrl, loadedUrl) || TextUtils.equals(oriUri, loadedUrl);
            if (!valid) {
                valid = TextUtils.equals(imageUrl, requestUrl);
            }
            // A result that arrives after the state left 2, for example after setImageResource,
            // does not overwrite that picture.
            if (valid && loadState != 2) {
                valid = false;
            }
            if (valid) {
                LowMemImageView.super.setImageBitmap(bitmap);
                placeholderShown = false;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a nonzero ratio the height is width times ratio and the spec modes are ignored, so
        // width 400 with ratio 0.75 gives 300. With width 0 the height spec's size is used
        // unchanged.
        if (0 != ratio) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (width > 0) {
                height = (int) (width * ratio);
            }
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public float ratio = 0;

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a waiting release so it does not run after the view leaves the window.
        MainHandler.removeCallbacks2(visibilityRunnable);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Images set directly (state 0) are not released or reloaded.
        if (loadState == DEFAULT_STATE)
            return;
        handleVisibility(visibility);
    }

    /**
     * Each direct setter puts the view in state 0, which turns off release while hidden.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        setFlag(0);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        setFlag(0);
    }

    /**
     * Recording the id lets handleVisibility show it again after visibilityRunnable cleared it.
     */
    @Override
    public void setImageResource(int resId) {
        srcResId = resId;
        super.setImageResource(resId);
        setFlag(1);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        setFlag(0);
    }

    public void setPicStatus(PicStatusListener l) {
        picStatusListener = l;
    }
}
