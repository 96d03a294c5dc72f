/*
 * Hooks the start of a view Animation to a two-step cross-fade inside the dialog. webRoot fades
 * from opaque to clear over 250 ms, and only then does bonusRoot fade from clear to opaque over
 * another 250 ms, so the swap takes 500 ms in all. The end and repeat callbacks do nothing, so all
 * the work happens once, at start.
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

public class FadeInAnimationListener implements Animation.AnimationListener {
    public final BonusReceiveTaskDialog dialog;

    public FadeInAnimationListener(BonusReceiveTaskDialog dialog){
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

        // Its end listener is where the layouts trade places: bonusRoot is shown, and webRoot and
        // titleText are taken out of layout, all before bonusFade runs.
        ObjectAnimator webFade = ObjectAnimator.ofFloat(this.dialog.webRoot, View.ALPHA, new float[]{1.0F, 0.0F});
        webFade.setDuration(250);
        webFade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if((dialog.bonusRoot != null)&&(dialog.webRoot != null)){
                    dialog.bonusRoot.setVisibility(View.VISIBLE);
                    dialog.webRoot.setVisibility(View.GONE);
                    dialog.titleText.setVisibility(View.GONE);
                }
            }
        });
        AnimatorSet set = new AnimatorSet();
        // playSequentially keeps the order: bonusFade starts only after webFade ends, so the
        // visibility swap always lands between the two fades.
        set.playSequentially(new Animator[]{webFade, bonusFade});
        set.start();
    }

    @Override
    public void onAnimationEnd(Animation animation){
    }

    @Override
    public void onAnimationRepeat(Animation animation){
    }
}
