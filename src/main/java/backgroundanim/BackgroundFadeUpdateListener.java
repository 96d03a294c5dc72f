package backgroundanim;

import android.animation.ValueAnimator;
import android.view.View;

import com.torrovex.video.chat.presenter.livebackground.LiveBackgroundPresenter;

/**
 * The live background's fade: each frame of the presenter's fade animator sets the background
 * view's alpha to the animated value (LiveBackgroundPresenter.createFadeAnimator).
 */
public class BackgroundFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LiveBackgroundPresenter presenter;
    public final View view;

    public BackgroundFadeUpdateListener(LiveBackgroundPresenter presenter, View view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Object value = animation.getAnimatedValue();
        if (value instanceof Float) {
            view.setAlpha((Float) value);
        }
    }
}
