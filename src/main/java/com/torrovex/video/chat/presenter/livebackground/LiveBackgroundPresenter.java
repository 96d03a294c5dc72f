/*
 * Loads up to two background images, a top band and a bottom band, and fades them into the host's
 * constraint layout behind its other children. `initialize` must run first: it stores the host
 * that `showBackgrounds` checks and casts to `ChatFraBase` to reach the content layout. Each
 * successful image load creates a new view, stores it in the matching field, adds it at child
 * index 0 and starts a fade animator built by `createFadeAnimator`. `setVisible` then acts on
 * whichever of the two views exist.
 */
package com.torrovex.video.chat.presenter.livebackground;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import backgroundanim.BackgroundFadeUpdateListener;

import live.chat.ChatView;
import live.chat.PageLifecycleObserver;

import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.common.LiveType;

import app.context.AppState;

import app.callback.DensityUtil;

import imageload.ImageLoadError;

import java.util.Objects;

public class LiveBackgroundPresenter implements ILiveBackgroundPresenter {
    /**
     * Null until `initialize`; `showBackgrounds` does nothing while it is null.
     */
    public ChatView host = null;
    /**
     * Holds the most recently created top view; stays null until a top image loads, so
     * `setVisible` skips it before then.
     */
    public LowMemImageView topBackgroundView = null;
    public LowMemImageView bottomBackgroundView = null;

    /**
     * Creates no views or state; everything is set up later by `initialize` and `showBackgrounds`.
     */
    public LiveBackgroundPresenter() {
        LiveType liveType = LiveType.WATCH_LIVE;
    }

    @Override // com.torrovex.video.chat.presenter.IViewPresenter
    public boolean initialize(@NonNull View mContentView, ChatView host) {
        // Stored before the ready callback so code run from that callback can already see the
        // host.
        this.host = host;
        ((ChatFraBase) host).onBackgroundPresenterReady();
        return true;
    }

    /**
     * Builds an unstarted animator over `valArray` that passes each update, with the presenter and
     * target view, to a `BackgroundFadeUpdateListener`; the caller must start it. A null presenter
     * throws `NullPointerException`, and a null view yields null.
     */
    public static ValueAnimator createFadeAnimator(LiveBackgroundPresenter livePresenter, View view, int aniInterval, float[] valArray) {
        Objects.requireNonNull(livePresenter);
        if (view == null) {
            return null;
        }
        // A zero or negative duration falls back to 500 ms, so a caller passing 0 gets a 500 ms
        // animation.
        if (aniInterval <= 0) {
            aniInterval = 500;
        }
        ValueAnimator vAni = ValueAnimator.ofFloat(valArray);
        vAni.addUpdateListener(new BackgroundFadeUpdateListener(livePresenter, view));
        vAni.setDuration(aniInterval);
        return vAni;
    }

    @Override // com.torrovex.video.chat.presenter.livebackground.ILiveBackgroundPresenter
    public void showBackgrounds(String top, String bottom) {
        // The first parameter is the top image URL and the second the bottom one; an empty or null
        // URL skips that band.
        if (this.host == null) {
            return;
        }
        ConstraintLayout content = ((ChatFraBase) this.host).contentConstraintLayout;
        // Nothing is requested while the activity is gone, the content layout is missing or the
        // host is loading more.
        if (!this.host.isActivityAlive() || content == null || this.host.isLoadingMore()) {
            return;
        }
        if (!TextUtils.isEmpty(top)) {
            // The top band is 18% of the screen width high, e.g. 1080 px wide gives (int) 194.4 =
            // 194 px; the image is requested at exactly that size.
            final int height = (int) (DensityUtil.getScreenWidth() * 0.18f);
            CommonsSDK.loadImageSized(top, DensityUtil.getScreenWidth(), height, new ImageUtils.BitmapCallback() {
                @Override
                public void onBitmapLoaded(String str, View view, Bitmap bitmap) {
                    // The activity is checked again here because the host's state when the bitmap
                    // arrives may differ from when it was requested.
                    if (bitmap == null || !LiveBackgroundPresenter.this.host.isActivityAlive()) {
                        return;
                    }
                    LiveBackgroundPresenter.this.topBackgroundView = new LowMemImageView(AppState.application.getApplicationContext(), null);
                    // FIT_XY stretches the bitmap to the band's exact width and height, ignoring
                    // its aspect ratio.
                    LiveBackgroundPresenter.this.topBackgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
                    LiveBackgroundPresenter.this.topBackgroundView.setImageBitmap(bitmap);
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(DensityUtil.getScreenWidth(), height);
                    // Constraint target 0 is the parent, so the band is pinned to the top edge of
                    // the content layout.
                    layoutParams.topToTop = 0;
                    // Index 0 makes the band the first child, so it is drawn beneath every view
                    // already in the layout.
                    content.addView(LiveBackgroundPresenter.this.topBackgroundView, 0, layoutParams);
                    // Fades from 0 to 1 over 400 ms, overriding the 500 ms default.
                    ValueAnimator vAni = LiveBackgroundPresenter.createFadeAnimator(LiveBackgroundPresenter.this, LiveBackgroundPresenter.this.topBackgroundView, 400, new float[]{0.0f, 1.0f});
                    if (vAni != null) {
                        vAni.start();
                    }
                }

                @Override
                public void onBitmapFailed(String str, View view, ImageLoadError imageLoadError) {
                }
            });
        }
        if (!TextUtils.isEmpty(bottom)) {
            // The bottom band is 34% of the screen width high, e.g. 1080 px gives (int) 367.2 =
            // 367 px.
            final int height2 = (int) (DensityUtil.getScreenWidth() * 0.34f);
            CommonsSDK.loadImageSized(bottom, DensityUtil.getScreenWidth(), height2, new ImageUtils.BitmapCallback() {
                @Override
                public void onBitmapLoaded(String str, View view, Bitmap bitmap) {
                    if (bitmap == null || !LiveBackgroundPresenter.this.host.isActivityAlive()) {
                        return;
                    }
                    LiveBackgroundPresenter.this.bottomBackgroundView = new LowMemImageView(AppState.application.getApplicationContext(), null);
                    LiveBackgroundPresenter.this.bottomBackgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
                    LiveBackgroundPresenter.this.bottomBackgroundView.setImageBitmap(bitmap);
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(DensityUtil.getScreenWidth(), height2);
                    // Pinned to the parent's bottom edge rather than its top.
                    layoutParams.bottomToBottom = 0;
                    content.addView(LiveBackgroundPresenter.this.bottomBackgroundView, 0, layoutParams);
                    ValueAnimator vAni = LiveBackgroundPresenter.createFadeAnimator(LiveBackgroundPresenter.this, LiveBackgroundPresenter.this.bottomBackgroundView, 400, new float[]{0.0f, 1.0f});
                    if (vAni != null) {
                        vAni.start();
                    }
                }

                @Override
                public void onBitmapFailed(String str, View view, ImageLoadError imageLoadError) {
                }
            });
        }
    }

    @Override // com.torrovex.video.chat.presenter.livebackground.ILiveBackgroundPresenter
    public void setVisible(boolean flag) {
        if (this.topBackgroundView != null) {
            // 0 is `View.VISIBLE` and 8 is `View.GONE`, so hidden bands take up no layout space;
            // this only affects views already created.
            this.topBackgroundView.setVisibility(flag ? 0 : 8);
        }
        if (this.bottomBackgroundView != null) {
            this.bottomBackgroundView.setVisibility(flag ? 0 : 8);
        }
    }

    @Override // com.torrovex.video.chat.presenter.livebackground.ILiveBackgroundPresenter, com.torrovex.video.chat.presenter.IViewPresenter
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // Cleanup is handed to `PageLifecycleObserver` with this presenter as the argument.
        PageLifecycleObserver.onDestroy(this);
    }

    @Override // com.torrovex.video.chat.presenter.IViewPresenter
    public void release() {
    }

    /** This presenter shows no layer over the room (no dialog or popup); there is nothing to close. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        return false;
    }
}
