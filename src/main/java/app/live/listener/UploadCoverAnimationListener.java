/*
 * Chains animations on the cover image: when the watched animation ends, the image starts the
 * fragment's bg2AnimEnd animation, and start and repeat events are ignored.
 */
package app.live.listener;

import android.view.animation.Animation;

import com.app.live.activity.fragment.UploadCoverFragment;

public class UploadCoverAnimationListener implements Animation.AnimationListener {
    public final UploadCoverFragment fragment;

    public UploadCoverAnimationListener(UploadCoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.coverImage.startAnimation(fragment.bg2AnimEnd);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
