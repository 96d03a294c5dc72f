/*
 * Listener for the game-prepare switch animation. On start it shows the tip root and blocks clicks
 * on the select layout. On end it records the new state and marks the animation idle.
 */
package app.live.listener;

import android.animation.Animator;
import android.view.View;

import com.app.live.activity.fragment.UpLiveGamePrepareFragment;

public class GamePrepareAnimatorListener implements Animator.AnimatorListener {
    public final UpLiveGamePrepareFragment fragment;

    public GamePrepareAnimatorListener(UpLiveGamePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.pcTipRoot.setVisibility(View.VISIBLE);
        // Blocking clicks during the animation stops a second switch from starting midway; the end
        // handler also leaves the layout unclickable.
        fragment.pcSelectLayout.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 260 is the game prepare mode value; the animation is marked idle so another switch may start.
        fragment.fragmentState = 260;
        fragment.animationIdle = true;
        fragment.pcSelectLayout.setClickable(false);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
