/*
 * Drives both alpha and scale of the presenter's lv60JoinContainer from one float animator value,
 * so a value of 0.5 shows it half opaque at half size; a null container is skipped.
 */
package app.join;

import android.animation.ValueAnimator;

import com.torrovex.video.chat.presenter.join.JoinPresenter;

public class JoinAlphaScaleListener implements ValueAnimator.AnimatorUpdateListener{
    public final JoinPresenter presenter;
    public JoinAlphaScaleListener (JoinPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (presenter.lv60JoinContainer != null) {
            presenter.lv60JoinContainer.setAlpha(value);

            // 添加放大动画
            presenter.lv60JoinContainer.setScaleX(value);
            presenter.lv60JoinContainer.setScaleY(value);
        }
    }
}
