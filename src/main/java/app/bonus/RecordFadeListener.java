/*
 * When a view Animation starts, cross-fades the dialog from the bonus layout to the record list.
 * bonusRoot goes from opaque to clear in 250 ms, then recordView goes from clear to opaque in 250
 * ms, played in that order. The swap of visibility and the record title is done inside the first
 * fade's update listener rather than in an end listener.
 */
package app.bonus;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.app.livesdk.R;
import com.torrovex.video.chat.bonus.BonusReceiveTaskDialog;

public class RecordFadeListener implements Animation.AnimationListener {
    public final BonusReceiveTaskDialog dialog;

    public RecordFadeListener(BonusReceiveTaskDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation){
        ObjectAnimator bonusFade = ObjectAnimator.ofFloat(this.dialog.bonusRoot, View.ALPHA, new float[]{1.0F, 0.0F});
        bonusFade.setDuration(250);
        bonusFade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float)animator.getAnimatedValue();
                // Runs once the animated value reaches 0, when bonusRoot is fully clear. It takes
                // bonusRoot out of layout and shows recordView and its title before recordFade
                // begins.
                if((double)value == 0){
                    if((dialog.bonusRoot != null)&&(dialog.recordView != null)){
                        dialog.bonusRoot.setVisibility(View.GONE);
                        dialog.recordView.setVisibility(View.VISIBLE);
                        dialog.recordTitleText.setVisibility(View.VISIBLE);
                        dialog.recordTitleText.setText(R.string.present_record);
                    }
                }
            }
        });

        ObjectAnimator recordFade = ObjectAnimator.ofFloat(this.dialog.recordView, View.ALPHA, new float[]{0.0F, 1.0F});
        recordFade.setDuration(250);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(new Animator[]{bonusFade, recordFade});
        set.start();
    }

    @Override
    public void onAnimationEnd(Animation animation){
    }

    @Override
    public void onAnimationRepeat(Animation animation){
    }
}
