/*
 * Drives each frame of the container's collapse. The animator's integer value becomes the
 * container width, while opacity and vertical offset fall as the animation fraction rises.
 */
package vcall.audio;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.app.live.audio.LiveRoomAudioLiveVcallControl;

/**
 * 收起动画帧更新监听器
 * 根据动画进度更新容器宽度，并反向更新透明度和Y轴位移
 */
public class CollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LiveRoomAudioLiveVcallControl control;
    public final float translationDistance;

    public CollapseUpdateListener(LiveRoomAudioLiveVcallControl control, float translationDistance) {
        this.control = control;
        this.translationDistance = translationDistance;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int width = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = control.containerView.getLayoutParams();
        // A container without layout params gets new ones with the animated width and
        // control.containerHeight, so even the first frame can resize it.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, control.containerHeight);
        } else {
            layoutParams.width = width;
        }
        control.containerView.setLayoutParams(layoutParams);
        float progress = animation.getAnimatedFraction();
        // Alpha and offset run opposite to progress. At fraction 0.25, alpha is 0.75 and
        // translationY is 0.75 × translationDistance, and both reach 0 at the end.
        control.containerView.setAlpha(1 - progress);
        control.containerView.setTranslationY(translationDistance * (1 - progress));
    }
}
