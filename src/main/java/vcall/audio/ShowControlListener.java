/*
 * Makes the expand button visible when its animation starts, so the button is already shown while
 * it animates.
 */
package vcall.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.live.audio.LiveRoomAudioLiveVcallControl;

/**
 * 展开按钮动画监听器
 * 动画开始时显示展开按钮
 */
public class ShowControlListener extends AnimatorListenerAdapter {
    public final LiveRoomAudioLiveVcallControl control;

    public ShowControlListener(LiveRoomAudioLiveVcallControl control) {
        this.control = control;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        control.expandButton.setVisibility(View.VISIBLE);
    }

    /**
     * Nothing happens at the end, so the button stays visible.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
