/*
 * Rotates the dialog's flashView to each animated value, read as degrees, and skips frames while
 * flashView is null.
 */
package app.anchor.level;

import android.animation.ValueAnimator;
import android.view.View;

import com.app.user.anchor.level.AnchorLevelUpDialog;

/**
 * 升级弹窗旋转动画监听器
 *
 */
public class LevelUpRotateListener implements ValueAnimator.AnimatorUpdateListener{

    public final AnchorLevelUpDialog dialog;

    public LevelUpRotateListener(AnchorLevelUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        View flashView = dialog.flashView;
        if (flashView != null) {
            // The animator must produce Integer values, as ValueAnimator.ofInt does; any other
            // type fails this cast.
            flashView.setRotation(((Integer)valueAnimator.getAnimatedValue()).intValue());
        }
    }
}
