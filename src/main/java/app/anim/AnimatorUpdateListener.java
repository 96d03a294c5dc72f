package app.anim;

import android.animation.ValueAnimator;

import com.app.live.activity.uplivend.fragment.NewUpLiveEndFragment;
import com.torrovex.video.chat.presenter.nortalio.view.NortaLioProgressLayout;

/**
 * Moves a progress bar with a float animation: kind 1 fills the live end page's level bar
 * (NewUpLiveEndFragment.levelView) to the animated fraction; kind 3 moves the progress of a
 * NortaLioProgressLayout and redraws it. Other kinds do nothing.
 */
public class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public AnimatorUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (kind == 1 && target instanceof NewUpLiveEndFragment) {
            NewUpLiveEndFragment fragment = (NewUpLiveEndFragment) target;
            if (fragment.levelView != null) {
                fragment.levelView.setProgress(value);
            }
        } else if (kind == 3 && target instanceof NortaLioProgressLayout) {
            NortaLioProgressLayout layout = (NortaLioProgressLayout) target;
            layout.progress = value;
            layout.invalidate();
        }
    }
}
