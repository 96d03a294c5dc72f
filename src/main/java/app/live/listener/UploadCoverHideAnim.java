/*
 * Chains the cover image's end-of-background animation to run when the hide animation ends.
 */
package app.live.listener;

import android.view.animation.Animation;

import com.app.live.activity.fragment.UploadCoverFragment;

public class UploadCoverHideAnim implements Animation.AnimationListener {

    public final UploadCoverFragment fragment;

    public UploadCoverHideAnim(UploadCoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Starting bg2AnimEnd here makes the two animations run one after the other instead of
        // overlapping.
        fragment.coverImage.startAnimation(fragment.bg2AnimEnd);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
