/*
 * Hides the user-name label inside the given view as soon as an animation starts, so the label
 * stays hidden for the whole animation.
 */
package vcall.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.live.audio.LiveRoomAudioLiveVcallControl;
import com.app.livesdk.R;

/**
 * 隐藏用户名动画监听器
 * 动画开始时隐藏用户名标签
 */
public class HideUserNameListener extends AnimatorListenerAdapter {
    public final View view;

    public HideUserNameListener(LiveRoomAudioLiveVcallControl control, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // A view with no user_name child is left untouched.
        View userNameView = view.findViewById(R.id.user_name);
        if (userNameView != null) {
            userNameView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }
}
