/*
 * Animation listener for DirectShareUIFragment that makes the root view visible only when the
 * animation has finished.
 */
package app.live.listener;

import android.view.View;
import android.view.animation.Animation;

import com.app.live.activity.fragment.DirectShareUIFragment;

public class DirectShareShowAnim implements Animation.AnimationListener {

    public final DirectShareUIFragment fragment;

    public DirectShareShowAnim(DirectShareUIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Visibility changes only at the end, so for the whole show animation the root keeps
        // whatever visibility it had before.
        fragment.mRootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
