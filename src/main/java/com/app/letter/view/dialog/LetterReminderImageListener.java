/*
 * Drives a LetterReminderDiaManager.LetterReminderDialog's loading state from Fresco controller
 * callbacks. A final image hides the dialog's progress view and makes the image wrapper visible,
 * while a failure only hides the progress view. The other callbacks do nothing.
 */
package com.app.letter.view.dialog;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.ImageView;

import com.app.view.FrescoImageWarpper;
import com.facebook.drawee.controller.ControllerListener;

/**
 * 监听图片加载情况，控制progressView的显示情况
 */
public class LetterReminderImageListener implements ControllerListener {

    public final LetterReminderDiaManager.LetterReminderDialog dialog;
    public final FrescoImageWarpper imageWrapper;

    public LetterReminderImageListener(
            LetterReminderDiaManager.LetterReminderDialog dialog,
            FrescoImageWarpper imageWrapper) {
        this.dialog = dialog;
        this.imageWrapper = imageWrapper;
    }

    @Override
    public void onSubmit(String s, Object o) {

    }

    @Override
    public void onFinalImageSet(String s, Object o, Animatable animatable) {
        // Guards against a progress view that was never found or assigned.
        if (dialog.progressView != null) {
            dialog.progressView.setVisibility(View.GONE);
        }
        // Casting a null wrapper gives null, so the check below simply skips it.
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
        // The image view's visibility is left as it was; only the spinner goes away.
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
