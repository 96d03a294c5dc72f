/*
 * Rounded image view that loads a bitmap from a URL, shows a placeholder resource while loading
 * and on failure, and stretches a RoundedDrawable bitmap to fill its bounds when drawing.
 * loadImage records the URL and placeholder, then hands a LoadResultHandler to ImageUtils. Results
 * are posted through MainHandler and applied only if the URL still matches and the view is
 * visible. Window and visibility callbacks share imageUrl, loadState and resetTask: hiding resets
 * to the placeholder after ten seconds, detaching resets at once, and showing or reattaching
 * reloads the stored URL.
 */
package com.app.record.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import imageload.ImageLoadError;
import app.logging.MainHandler;
import com.app.record.game.roundedimageview.RoundedDrawable;
import core.debug.log.helper.Logger;

import com.app.live.utils.ImageUtils;
import com.app.record.game.roundedimageview.RoundedImageView;

public class GameRoundedFitXYView extends RoundedImageView {
    public String imageUrl;
    public int placeholderId;
    /**
     * Becomes true on the first loadImage call; until then, visibility changes neither schedule
     * resets nor trigger reloads.
     */
    public boolean loadRequested = false;
    /**
     * 0 means no load has been issued since the last reset, and 1 means the attach or visibility
     * path requested one; loadImage alone does not change it.
     */
    public volatile byte loadState = 0;
    public Paint paint;

    /**
     * Posted with a ten second delay when the view is hidden, so a view that stays off screen
     * drops its bitmap back to the placeholder.
     */
    public Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            resetFromTask(GameRoundedFitXYView.this);
        }
    };


    public GameRoundedFitXYView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameRoundedFitXYView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static void resetFromTask(GameRoundedFitXYView obj) {
        obj.resetImage();
    }

    /**
     * Shows the placeholder and clears loadState but keeps imageUrl, so the next attach or VISIBLE
     * change fetches the same URL again.
     */
    public final void resetImage() {
        Logger.start("GameRoundedView").append(this.hashCode()).toString();

        setImageResource(placeholderId);
        loadState = 0;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Reloads only after a reset or when no drawable is set, so reattaching a view that still
        // holds its image does not refetch it.
        if (loadState == 0 || getDrawable() == null) {
            if (!TextUtils.isEmpty(imageUrl)) {
                Logger.start("GameRoundedView").append(this.hashCode()).toString();
                loadImage(imageUrl, placeholderId);
                loadState = 1;
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The pending delayed reset is cancelled because the reset happens immediately here.
        MainHandler.removeCallbacks(resetTask);
        resetImage();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A drawable that is not a RoundedDrawable, or no drawable at all, falls back to the
        // parent's normal drawing.
        if (null == mDrawable || !(mDrawable instanceof RoundedDrawable)) {
            super.onDraw(canvas);
            return;
        }

        if (null == paint) {
            paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
        }

        Bitmap mBitmap = RoundedDrawable.toBitmap(mDrawable);
        if (null == mBitmap) {
            super.onDraw(canvas);
            return;
        }

        // The whole bitmap is scaled into the full view bounds without keeping its aspect ratio: a
        // 200x100 bitmap in a 300x300 view is stretched 1.5 times across and 3 times down.
        Rect rect_src = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        Rect rect_dst = new Rect(0, 0, getWidth(), getHeight());

        canvas.drawBitmap(mBitmap, rect_src, rect_dst, paint);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        Logger.start("GameRoundedView").append(this.hashCode()).toString();
        String log_info = "onVisibilityChanged : " + visibility;

        if (loadRequested) {
            Logger.start("GameRoundedView").append(this.hashCode()).toString();
            log_info = "" + visibility;

            // Becoming visible cancels any pending reset; if the reset already ran, loadState is 0
            // and the stored URL is fetched again.
            if (visibility == VISIBLE) {
                MainHandler.removeCallbacks(resetTask);

                if (loadState == 0 || getDrawable() == null) {
                    if (!TextUtils.isEmpty(imageUrl)) {
                        Logger.start("GameRoundedView").append(this.hashCode()).toString();
                        loadImage(imageUrl, placeholderId);
                        loadState = 1;
                    }
                }
            } else if (visibility == INVISIBLE || visibility == GONE) {
                // Removing before posting keeps a single pending reset, so hiding at 0 s and again
                // at 5 s moves the reset to 15 s, and showing the view before then keeps the
                // image.
                MainHandler.removeCallbacks(resetTask);
                MainHandler.postDelayed(resetTask, 10 * 1000);
            }
        }
    }

    public void loadImage(String url, int placeholdId) {
        Logger.start("GameRoundedView").append(this.hashCode()).toString();
        loadImage(url, placeholdId, null);
    }

    public void loadImage(String url, int placeholdId, ImageUtils.BitmapCallback listener) {
        Logger.start("GameRoundedView").append(this.hashCode()).toString();

        // The placeholder goes up first only when the URL is empty, differs from the current one,
        // or nothing is drawn, so reloading the same URL keeps the current image on screen until
        // the result arrives.
        if (TextUtils.isEmpty(url) || !TextUtils.equals(url, imageUrl) || getDrawable() == null) {
            setImageResource(placeholdId);
        }

        imageUrl = url;
        placeholderId = placeholdId;
        loadRequested = true;

        // Requests the bitmap at the size ImageUtils reports for this view; the handler keeps this
        // request's placeholder and optional listener.
        ImageUtils.loadBitmap(url, ImageUtils.getViewWidth(this), ImageUtils.getViewHeight(this), new LoadResultHandler(this, listener, placeholdId));
    }

    private class LoadResultHandler implements ImageUtils.BitmapCallback {
        private final GameRoundedFitXYView owner;
        private final ImageUtils.BitmapCallback listener;
        private final int placeholderId;

        public LoadResultHandler(GameRoundedFitXYView owner, ImageUtils.BitmapCallback listener, int placeholderId) {
            this.owner = owner;
            this.listener = listener;
            this.placeholderId = placeholderId;
        }

        @Override
        public void onBitmapLoaded(final String imageUri, final View view, final Bitmap loadedImage) {
            MainHandler.post(new BitmapSetter(this, imageUri, view, loadedImage));
        }

        private class BitmapSetter implements Runnable {
            private final LoadResultHandler callback;
            private final String url;
            private final View view;
            private final Bitmap bitmap;

            public BitmapSetter(LoadResultHandler callback, String imageUri, View view, Bitmap loadedImage) {
                this.callback = callback;
                this.url = imageUri;
                this.view = view;
                this.bitmap = loadedImage;
            }

            @Override
            public void run() {
                // The caller's listener is told about every result, even one that is then
                // discarded because the URL changed or the view is hidden.
                if (callback.listener != null) {
                    callback.listener.onBitmapLoaded(url, view, bitmap);
                }
                /* only apply the result while this view still shows the same url and is visible */
                if (!TextUtils.equals(callback.owner.imageUrl, url) || callback.owner.getVisibility() != VISIBLE) {
                    return;
                }

                // A success callback that carries a null bitmap still falls back to the
                // placeholder captured with the request.
                if (bitmap != null) {
                    callback.owner.setImageBitmap(bitmap);
                } else {
                    callback.owner.setImageResource(callback.placeholderId);
                }
            }
        }

        @Override
        public void onBitmapFailed(final String imageUri, final View view,
                      final ImageLoadError cause) {
            MainHandler.post(
                    new FailureSetter(this, imageUri, view, cause));
        }

        private class FailureSetter implements Runnable {
            private final LoadResultHandler callback;
            private final String url;
            private final View view;

            private final ImageLoadError cause;

            public FailureSetter(LoadResultHandler callback, String imageUri, View view,
                                 ImageLoadError cause) {
                this.callback = callback;
                this.url = imageUri;
                this.view = view;
                this.cause = cause;
            }

            @Override
            public void run() {
                if (callback.listener != null) {
                    callback.listener.onBitmapFailed(url, view, cause);
                }
                // Failures restore the request's placeholder without comparing URLs or checking
                // visibility, unlike successful loads.
                callback.owner.setImageResource(callback.placeholderId);
            }
        }
    }
}
