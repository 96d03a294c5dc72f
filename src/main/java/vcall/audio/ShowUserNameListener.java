/*
 * Shows the user-name label inside the given view as soon as an animation starts, the counterpart
 * of the listener that hides it.
 */
package vcall.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.live.audio.LiveRoomAudioLiveVcallControl;
import com.app.livesdk.R;

/**
 * 显示用户名动画监听器
 * 动画开始时显示用户名标签
 */
public class ShowUserNameListener extends AnimatorListenerAdapter {
    public final View view;

    public ShowUserNameListener(LiveRoomAudioLiveVcallControl control, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // A view with no user_name child is left untouched, and the end of the animation changes
        // nothing.
        View userNameView = view.findViewById(R.id.user_name);
        if (userNameView != null) {
            userNameView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
