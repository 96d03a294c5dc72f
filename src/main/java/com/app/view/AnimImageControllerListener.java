/*
 * Connects Fresco's load events for one ListAnimImageView request to an optional result callback,
 * a load report and a Lifecycle2 tracker. onSubmit stamps submitTime and starts the tracker.
 * onFinalImageSet and onFailure later hand that stamp and the config URL to
 * ListAnimImageView.reportLoad. Success sends code 1 and finishes the tracker, while failure sends
 * code 2 and passes a non-null error to the tracker.
 */
package com.app.view;

import android.graphics.drawable.Animatable;
import android.view.View;

import app.api.ResultCallback;
import app.share2.Lifecycle2;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class AnimImageControllerListener implements ControllerListener {

    public final ListAnimImageView view;
    public final Lifecycle2 tracker;
    public final ResultCallback callback;
    public final ListAnimImageView.ImageInfo2 config;
    /**
     * Set in onSubmit and read by both terminal callbacks; it stays 0 if they fire without a prior
     * submit.
     */
    public long submitTime;

    public AnimImageControllerListener(ListAnimImageView view, Lifecycle2 tracker, ResultCallback callback, ListAnimImageView.ImageInfo2 config) {
        this.view = view;
        this.tracker = tracker;
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void onSubmit(String s, Object o) {
        submitTime = System.currentTimeMillis();
        tracker.start();
    }

    @Override
    public void onFinalImageSet(String s, Object o, Animatable animatable) {
        final ImageInfo imageInfo = (ImageInfo) o;
        if (callback != null) {
            callback.onResult(1, config);
        }
        ListAnimImageView.reportLoad(view, submitTime, config.url, true, null);
        // When the view is not showing to the user, the newly set drawable is made invisible.
        if (!view.visibleToUser) {
            view.updateDrawableVisibility(View.INVISIBLE);
        }
        tracker.onFinish();
    }

    @Override
    public void onIntermediateImageSet(String s, Object o) {
        int height = ((ImageInfo) o).getHeight();
    }

    @Override
    public void onIntermediateImageFailed(String s, Throwable throwable) {
        if (throwable != null) {
            tracker.onError(throwable);
        }
    }

    @Override
    public void onFailure(String s, Throwable throwable) {
        if (callback != null) {
            callback.onResult(2, config);
        }
        ListAnimImageView.reportLoad(view, submitTime, config.url, false, new Exception(throwable));
        if (throwable != null) {
            tracker.onError(throwable);
        }
    }

    @Override
    public void onRelease(String s) {
    }

}
