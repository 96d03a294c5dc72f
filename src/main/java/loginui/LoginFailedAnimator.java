/*
 * Runnable that, if the dialog's context is still alive, slides the dialog's container view right
 * over 500 ms and then makes the service text invisible.
 */
package loginui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import app.callback.DensityUtil;
import com.app.user.login.view.ui.LoginFailedDialog;

public class LoginFailedAnimator implements Runnable {
    public final LoginFailedDialog dialog;

    public LoginFailedAnimator(LoginFailedDialog scopeRecvObj) {
        this.dialog = scopeRecvObj;
    }

    @Override
    public void run() {
        if (!this.dialog.isContextAlive()) {
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        valueAnimator.setDuration(500L);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Progress f runs from 0 to 1 and the shift is f times the width minus 36 dp; at
                // density 2, a 400 px wide view ends 328 px right, leaving 72 px in view.
                float f = ((Float)valueAnimator.getAnimatedValue()).floatValue();
                View view = dialog.containerView;
                // The container is read on each frame and may be null, in which case that frame is
                // skipped.
                if (view != null) {
                    view.setTranslationX(f * (view.getWidth() - DensityUtil.dpToPx(36.0f)));
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter(){

            @Override
            public void onAnimationEnd(Animator animator) {
                View view = LoginFailedAnimator.this.dialog.serviceText;
                if (view != null) {
                    // INVISIBLE keeps the text's space in the layout.
                    view.setVisibility(4);
                }
            }
        });
        valueAnimator.start();
    }
}
