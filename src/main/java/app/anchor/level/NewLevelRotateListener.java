/*
 * Turns the new-anchor dialog's flashView by each animated value, read as degrees, and ignores
 * frames while flashView is null.
 */
package app.anchor.level;

import android.animation.ValueAnimator;
import android.view.View;

import com.app.user.anchor.level.NewAnchorLevelDialog;

/**
 * 新主播升级弹窗旋转动画监听器
 *
 */
public class NewLevelRotateListener implements ValueAnimator.AnimatorUpdateListener {

    public final NewAnchorLevelDialog dialog;

    public NewLevelRotateListener(NewAnchorLevelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        View flashView = dialog.flashView;
        if (flashView != null) {
            // Requires an Integer-valued animator such as one from ValueAnimator.ofInt, otherwise
            // the cast throws.
            flashView.setRotation(((Integer)valueAnimator.getAnimatedValue()).intValue());
        }
    }
}
