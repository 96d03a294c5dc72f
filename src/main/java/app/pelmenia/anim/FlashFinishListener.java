/*
 * Resets the flash view when its animation ends or is cancelled: it clears isShowing, hides the
 * view, and passes a non-empty pendingText to setFlashText. Both callbacks run the same steps, so
 * a cancelled animation leaves the view as a finished one does.
 */
package app.pelmenia.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;

import com.torrovex.video.chat.pelmenia.PelmeNiaFlashView;

public class FlashFinishListener extends AnimatorListenerAdapter {
    public final PelmeNiaFlashView view;

    public FlashFinishListener(PelmeNiaFlashView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.isShowing = false;
        view.show(false);
        if (!TextUtils.isEmpty(view.pendingText)) {
            view.setFlashText(view.pendingText);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        view.isShowing = false;
        view.show(false);
        if (!TextUtils.isEmpty(view.pendingText)) {
            view.setFlashText(view.pendingText);
        }
    }
}
