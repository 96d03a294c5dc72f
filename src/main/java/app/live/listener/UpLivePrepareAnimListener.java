/*
 * Tracks the prepare-screen animation. On start, topicRoot is shown and startLiveButton is made
 * unclickable. On end, the fragment's state and idle flag are set, and the button stays
 * unclickable.
 */
package app.live.listener;

import android.animation.Animator;
import android.view.View;

import com.app.live.activity.fragment.UpLivePrepareFragment;

public class UpLivePrepareAnimListener implements Animator.AnimatorListener {

    public final UpLivePrepareFragment fragment;

    public UpLivePrepareAnimListener(UpLivePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.fragment.topicRoot.setVisibility(View.VISIBLE);
        this.fragment.startLiveButton.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Sets prepare state 257 and marks the animation idle again, so later layout refreshes see the animation
        // as finished.
        this.fragment.fragmentState = 257;
        this.fragment.animationIdle = true;
        this.fragment.startLiveButton.setClickable(false);
    }
}
