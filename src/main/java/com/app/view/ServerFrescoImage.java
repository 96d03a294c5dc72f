/*
 * Drawee-based image view whose images come from a remote base URL joined to a relative path. The
 * constructor settles baseUrl from XML attributes, falling back to one of two hosts, and may start
 * loading an imageTag path at once. buildUrl joins baseUrl and path, and loadWithRetry hands that
 * address to UiHelper.loadFrescoImage with a retry count, the same call ImageRetryListener makes
 * when it retries. loadResource instead loads a local drawable through a res URI.
 */
package com.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;

import app.user.callbacks.UiHelper;
import app.hostcheck.HostConfig;
import app.letter.chat.StatsReporter;

public class ServerFrescoImage extends FrescoImageWarpper {

    /**
     * Prefix joined directly to every path in buildUrl; it is public and mutable, and a change
     * affects only later buildUrl calls.
     */
    public String baseUrl;

    public static final int DEFAULT_VALUE = 0;

    public ServerFrescoImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ServerFrescoImage);
            // The finally block recycles the TypedArray even if reading an attribute or starting a
            // load throws.
            try {
                boolean isAnim = typedArray.getBoolean(R.styleable.ServerFrescoImage_isAnim, true);
                if (typedArray.hasValue(R.styleable.ServerFrescoImage_baseUrl)) {
                    baseUrl = typedArray.getString(R.styleable.ServerFrescoImage_baseUrl);
                }

                // An absent or empty baseUrl attribute falls back: oldCmsUrl true selects the
                // HostConfig host plus a fixed resource folder, otherwise the base from
                // StatsReporter.
                if (TextUtils.isEmpty(baseUrl)) {
                    if (typedArray.getBoolean(R.styleable.ServerFrescoImage_oldCmsUrl, false)) {
                        baseUrl = HostConfig.getHost() + "/liveglb/live/cloudres/";
                    } else {
                        baseUrl = StatsReporter.getResourceBaseUrl();
                    }
                }


                String path = null;
                if (typedArray.hasValue(R.styleable.ServerFrescoImage_imageTag)) {
                    path = typedArray.getString(R.styleable.ServerFrescoImage_imageTag);
                }
                if (!TextUtils.isEmpty(path)) {
                    // isAnim defaults to true, so an imageTag loads through loadWithRetry with
                    // three retries unless isAnim is false, in which case it is set once with no
                    // retry.
                    if (isAnim) {
                        loadWithRetry(path, 3);
                    } else {
                        setImageURI(buildUrl(path));
                    }
                }
            } finally {
                typedArray.recycle();
            }
        } else {
            // Without attributes only the default base is set and nothing is loaded.
            baseUrl = StatsReporter.getResourceBaseUrl();
        }
    }

    public ServerFrescoImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * 加载res目录的资源
     *
     * @param resId            图片id res目录资源图片资源id
     * @param controllerListener 加载监听
     */
    public void loadResource(int resId, @Nullable ControllerListener controllerListener) {
        // Negative ids are ignored; 0 passes because DEFAULT_VALUE is 0.
        if (resId < DEFAULT_VALUE) {
            return;
        }
        // The URI uses the res scheme with the id in decimal as its path.
        Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                .path(String.valueOf(resId))
                .build();
        // The new controller replaces any current one, the listener may be null, and animated
        // resources start playing as soon as they are ready.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        setController(controller);
    }

    /**
     * 有默认重试功能
     */
    public void loadWithDefaultRetry(String path) {
        loadWithRetry(path, 3);
    }

    public final Uri buildUrl(String path) {
        // Plain string concatenation with no separator handling: base "cdn/res/" and path "a.png"
        // give "cdn/res/a.png", so the slash must come from one side.
        return Uri.parse(baseUrl + path);
    }

    public final void loadWithRetry(String path, int retries) {
        UiHelper.loadFrescoImage(this, retries, path, buildUrl(path));
    }
}
