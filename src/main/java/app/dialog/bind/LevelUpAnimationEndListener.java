package app.dialog.bind;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.user.dialog.LevelUpDialogNew;

/**
 * Leaves the level head at its full size when the pop-in scale animation ends or is cancelled.
 */
public class LevelUpAnimationEndListener extends AnimatorListenerAdapter {
    public final LevelUpDialogNew dialog;

    public LevelUpAnimationEndListener(LevelUpDialogNew dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View head = dialog.mLevelHead;
        if (head != null) {
            head.setScaleX(1f);
            head.setScaleY(1f);
        }
    }
}
