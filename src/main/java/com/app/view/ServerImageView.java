/*
 * Image view that loads images by name relative to a base URL. The XML constructor chooses the
 * base URL and, when an image tag is given, starts a load that retries after failures; views built
 * in code take the reporter's resource base. loadUrl starts each load, and LoadCallback and
 * RetryTask chain the retries, each after a one-second delay and with a count one lower.
 */
package com.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import imageload.ImageLoadError;
import app.hostcheck.HostConfig;
import app.letter.chat.StatsReporter;
import core.debug.log.helper.Logger;

import com.app.live.utils.ImageUtils;

/**
 * Image view that loads name relative to a server base URL. baseUrl comes from XML, else the old
 * or current CMS URL (the host's resource folder or the reporter's resource base).
 */
public class ServerImageView extends LowMemImageView {
    public ServerImageView(Context context) {
        this(context, null);
    }

    public ServerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public String baseUrl;

    public ServerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ServerImageView);

            try {
                String name = null;

                if (ta.hasValue(R.styleable.ServerImageView_baseUrl)) {
                    baseUrl = ta.getString(R.styleable.ServerImageView_baseUrl);
                }

                // An absent or empty XML value falls back: with oldCmsUrl set it is the host plus
                // a fixed resource path, otherwise the reporter's resource base.
                if (TextUtils.isEmpty(baseUrl)) {
                    boolean oldCmsUrl = ta.getBoolean(R.styleable.ServerImageView_oldCmsUrl, false);
                    if (oldCmsUrl) {
                        baseUrl = HostConfig.getHost() + "/liveglb/live/cloudres/";
                    } else {
                        baseUrl = StatsReporter.getResourceBaseUrl();
                    }
                }

                if (ta.hasValue(R.styleable.ServerImageView_imageTag)) {
                    name = ta.getString(R.styleable.ServerImageView_imageTag);
                }

                if (!TextUtils.isEmpty(name)) {
                    // A count of 3 allows up to three retries after the first attempt, four loads
                    // in all.
                    loadWithRetry(baseUrl, name, 3);
                }
            } finally {
                // finally recycles the TypedArray even if a lookup or the load throws.
                ta.recycle();
            }
        } else {
            baseUrl = StatsReporter.getResourceBaseUrl();
        }
    }

    public void loadImage(String name) {
        loadImageWithListener(name, null);
    }

    public void loadImageWithListener(String name, @Nullable ImageUtils.BitmapCallback listener) {
        // An empty name is ignored; a non-empty one is appended to baseUrl by plain concatenation
        // and loaded without a retry callback.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        String url = baseUrl + name;
        loadUrl(url, listener);
    }

    public final void loadUrl(String url, ImageUtils.BitmapCallback listener) {
        // State, URL and task are set before run is called, and run executes on the calling
        // thread.
        loadState = 2;
        imageUrl = url;
        loadTask = new ImageLoadTask(url, 0, listener);
        loadTask.run();
    }

    public final void loadWithRetry(String baseUrl, final String name, final int retryCount) {
        String url = Logger.concat(baseUrl, name);
        loadUrl(url, new LoadCallback(this, retryCount, baseUrl, name));
    }

    public static void retryLoad(ServerImageView view, String baseUrl, String name, int retryCount) {
        view.loadWithRetry(baseUrl, name, retryCount);
    }

    private static class LoadCallback implements ImageUtils.BitmapCallback {
        private final ServerImageView serverView;
        private final int retryCount;
        private final String path;
        private final String name;

        private LoadCallback(ServerImageView view, int retryCount, String path, String name) {
            this.serverView = view;
            this.retryCount = retryCount;
            this.path = path;
            this.name = name;
        }

        @Override
        public void onBitmapLoaded(String imageUri, View view, Bitmap loadedImage) {
        }

        @Override
        public void onBitmapFailed(String imageUri, View view, ImageLoadError failReason) {
            // A failure only schedules a retry on the view's queue one second later; a success
            // needs no action.
            serverView.postDelayed(new RetryTask(this), 1000);
        }
    }

    private static class RetryTask implements Runnable {
        private final LoadCallback loadCallback;

        private RetryTask(LoadCallback loadCallback) {
            this.loadCallback = loadCallback;
        }

        @Override
        public void run() {
            // A count of 0 ends the chain: starting from 3, retries run with 2, 1 and 0, and a
            // failure at 0 stops here.
            if (loadCallback.retryCount - 1 < 0) {
                return;
            }

            // A view that is no longer attached ends the chain without reloading.
            if (loadCallback.serverView.isAttachedToWindow()) {
                retryLoad(loadCallback.serverView, loadCallback.path, loadCallback.name, loadCallback.retryCount - 1);
            }
        }
    }
}
