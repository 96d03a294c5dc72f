/*
 * Drives the slide between a target view and the dialog's record list from the animator's value.
 * As the value goes from 0 to 1, the target slides by offset and fades out while the record list
 * slides from -offset to 0.
 */
package app.bonus;

import android.animation.ValueAnimator;
import android.view.View;

import com.torrovex.video.chat.bonus.BonusSettingDialog;

public class SlideAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final BonusSettingDialog dialog;

    public final View target;
    public final int offset;

    public SlideAnimatorUpdateListener(BonusSettingDialog dialog, View target, int offset) {
        this.dialog = dialog;
        this.target = target;
        this.offset = offset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that produces floats. With value 0.25 and offset 400, the
        // target sits at 100 with alpha 0.75 and the record list at -300.
        float value = (float) animation.getAnimatedValue();
        target.setTranslationX(offset * value);
        target.setAlpha(1f - value);
        dialog.recordView.setTranslationX(-offset * (1f - value));
    }
}
