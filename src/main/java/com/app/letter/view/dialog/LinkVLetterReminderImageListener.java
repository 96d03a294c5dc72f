/*
 * Drives a LinkVLetterReminderDiaManager.LetterReminderDialog's loading state from Fresco
 * controller callbacks: once the final image is set the progress view is hidden and the image
 * wrapper shown, and a failure only hides the progress view. The remaining callbacks are empty.
 */
package com.app.letter.view.dialog;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.ImageView;

import com.app.view.FrescoImageWarpper;
import com.facebook.drawee.controller.ControllerListener;

public class LinkVLetterReminderImageListener implements ControllerListener {

    public final LinkVLetterReminderDiaManager.LetterReminderDialog dialog;
    public final FrescoImageWarpper imageWrapper;

    public LinkVLetterReminderImageListener(LinkVLetterReminderDiaManager.LetterReminderDialog dialog,
                                            FrescoImageWarpper imageWrapper) {
        this.dialog = dialog;
        this.imageWrapper = imageWrapper;
    }

    @Override
    public void onSubmit(String s, Object o) {

    }

    @Override
    public void onFinalImageSet(String s, Object o, Animatable animatable) {
        // The progress view may be null if the layout lacked it or onCreate has not assigned it.
        if (dialog.progressView != null) {
            dialog.progressView.setVisibility(View.GONE);
        }
        // A null wrapper casts to null, and the check below then skips it.
        ImageView imageView = (ImageView) imageWrapper;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onIntermediateImageSet(String s, Object o) {

    }

    @Override
    public void onFailure(String s, Throwable throwable) {
        // The image keeps its current visibility on failure; only the spinner is removed.
        if (dialog.progressView != null) {
            dialog.progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRelease(String s) {

    }

    @Override
    public void onIntermediateImageFailed(String s, Throwable throwable) {

    }

}
