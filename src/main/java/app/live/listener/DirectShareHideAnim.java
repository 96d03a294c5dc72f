/*
 * Animation listener for DirectShareUIFragment that hides the root view only once the animation
 * has ended.
 */
package app.live.listener;

import android.view.View;
import android.view.animation.Animation;

import com.app.live.activity.fragment.DirectShareUIFragment;

public class DirectShareHideAnim implements Animation.AnimationListener {
    public final DirectShareUIFragment fragment;

    public DirectShareHideAnim(DirectShareUIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Setting GONE at the end, not at the start, keeps the view visible while it animates out
        // and frees its layout space afterward.
        fragment.mRootView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
