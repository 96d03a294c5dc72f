package app.dialog.bind;

import android.animation.ValueAnimator;
import android.view.View;

import com.app.user.dialog.LevelUpDialogNew;

/**
 * Pops the level-up dialog's level head in with the scale animation; the values must be Float.
 */
public class LevelUpAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final LevelUpDialogNew dialog;

    public LevelUpAnimatorListener(LevelUpDialogNew dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        View head = dialog.mLevelHead;
        if (head != null) {
            // Made visible on the first frame so it never shows at full size before scaling.
            head.setVisibility(View.VISIBLE);
            float scale = (Float) animation.getAnimatedValue();
            head.setScaleX(scale);
            head.setScaleY(scale);
        }
    }
}
