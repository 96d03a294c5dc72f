/*
 * Drives each frame of the container's expansion. The animator's integer value becomes the
 * container width, and opacity and vertical offset rise with the animation fraction.
 */
package vcall.audio;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.app.live.audio.LiveRoomAudioLiveVcallControl;

/**
 * 展开动画帧更新监听器
 * 根据动画进度更新容器宽度、透明度和Y轴位移
 */
public class ExpandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LiveRoomAudioLiveVcallControl control;
    public final float translationDistance;

    public ExpandUpdateListener(LiveRoomAudioLiveVcallControl control, float translationDistance) {
        this.control = control;
        this.translationDistance = translationDistance;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int width = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = control.containerView.getLayoutParams();
        // A container without layout params gets new ones with the animated width and
        // control.containerHeight.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, control.containerHeight);
        } else {
            layoutParams.width = width;
        }
        control.containerView.setLayoutParams(layoutParams);
        float progress = animation.getAnimatedFraction();
        // At fraction 0.25, alpha is 0.25 and translationY is 0.25 × translationDistance. The
        // container ends fully opaque and offset by the whole translationDistance.
        control.containerView.setAlpha(progress);
        control.containerView.setTranslationY(translationDistance * progress);
    }
}
