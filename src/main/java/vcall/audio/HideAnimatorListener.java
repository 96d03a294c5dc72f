/*
 * Hides the control's expand button when an animation ends, unless the activity is finishing or
 * destroyed.
 */
package vcall.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.live.audio.LiveRoomAudioLiveVcallControl;

public class HideAnimatorListener extends AnimatorListenerAdapter {

    public final LiveRoomAudioLiveVcallControl control;

    public HideAnimatorListener(LiveRoomAudioLiveVcallControl control) {
        this.control = control;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!control.isActivityValid()) {
            return;
        }
        // INVISIBLE hides the button but keeps its layout space, unlike GONE.
        control.expandButton.setVisibility(View.INVISIBLE);
    }
}
