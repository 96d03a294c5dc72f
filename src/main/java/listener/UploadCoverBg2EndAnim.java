package listener;

import android.view.animation.Animation;

import com.app.live.activity.fragment.UploadCoverFragment;

/**
 * Closes the cover background's loop: when the second end animation finishes, the first one starts
 * again on the cover image (the two alternate while the page shows).
 */
public class UploadCoverBg2EndAnim implements Animation.AnimationListener {

    public final UploadCoverFragment fragment;

    public UploadCoverBg2EndAnim(UploadCoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (fragment.coverImage != null && fragment.bgAnimEnd != null && fragment.isAdded()) {
            fragment.coverImage.startAnimation(fragment.bgAnimEnd);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
