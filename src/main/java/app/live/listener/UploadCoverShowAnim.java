/*
 * Chains the cover image's start-of-background animation to run after the show animation has
 * finished.
 */
package app.live.listener;

import android.view.animation.Animation;

import com.app.live.activity.fragment.UploadCoverFragment;

public class UploadCoverShowAnim implements Animation.AnimationListener {

    public final UploadCoverFragment fragment;

    public UploadCoverShowAnim(UploadCoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // bg2AnimStart begins only when this animation ends, so the two run in sequence on
        // coverImage.
        fragment.coverImage.startAnimation(fragment.bg2AnimStart);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
