/*
 * Reverses the record view switch when a view Animation starts. recordView fades from opaque to
 * clear over 250 ms, then bonusRoot fades from clear to opaque over 250 ms, one after the other.
 * The visibility swap sits in recordFade's end listener, so it happens between the two fades.
 */
package app.bonus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;

import com.torrovex.video.chat.bonus.BonusReceiveTaskDialog;

public class ReverseFadeListener implements Animation.AnimationListener {

    public final BonusReceiveTaskDialog dialog;

    public ReverseFadeListener(BonusReceiveTaskDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation){
        ObjectAnimator bonusFade = ObjectAnimator.ofFloat(this.dialog.bonusRoot, View.ALPHA, new float[]{0.0F, 1.0F});
        bonusFade.setDuration(250);
        bonusFade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
            }
        });
        ObjectAnimator recordFade = ObjectAnimator.ofFloat(this.dialog.recordView, View.ALPHA, new float[]{1.0F, 0.0F});
        recordFade.setDuration(250);
        recordFade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after recordView reaches alpha 0. It shows bonusRoot and takes recordView
                // and the record title out of layout, so only the bonus side remains for bonusFade
                // to bring in.
                if((dialog.bonusRoot != null)&&(dialog.recordView != null)){
                    dialog.bonusRoot.setVisibility(View.VISIBLE);
                    dialog.recordView.setVisibility(View.GONE);
                    dialog.recordTitleText.setVisibility(View.GONE);
                }
            }
        });
        AnimatorSet set = new AnimatorSet();
        // Order in the array is play order: recordFade first, then bonusFade.
        set.playSequentially(new Animator[]{recordFade, bonusFade});
        set.start();
    }

    @Override
    public void onAnimationEnd(Animation animation){
    }

    @Override
    public void onAnimationRepeat(Animation animation){
    }
}
