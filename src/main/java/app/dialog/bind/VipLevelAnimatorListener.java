/*
 * Animator listener for the VIP level-up dialog whose end callback does nothing; the dialog given
 * to the constructor is not kept.
 */
package app.dialog.bind;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.app.user.dialog.VipLevelUpDialog;

public class VipLevelAnimatorListener extends AnimatorListenerAdapter {
    public VipLevelAnimatorListener(VipLevelUpDialog dialog) {}

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
