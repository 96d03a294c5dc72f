/*
 * Runs a repeating countdown on the host view. Each repeat lowers countDownStep by one and shows
 * the digit image for 3, 2 or 1. When the animation ends, the countdown image is hidden and the
 * host's PK image animation starts. The start and cancel callbacks do nothing.
 */
package pk.obnelia;

import android.animation.Animator;
import android.view.View;

import com.app.livesdk.R;

public class PkCountdownListener implements Animator.AnimatorListener {
    public final RendaBexView host;

    public PkCountdownListener(RendaBexView host) {
        this.host = host;
    }

    @Override public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        this.host.countDownImage.setVisibility(View.GONE);
        this.host.playPkImageAnimation();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // The step is lowered before the image is chosen. For example, a step of 3 at a repeat
        // becomes 2 and shows the 2 drawable. Steps that land outside 1 to 3 leave the current
        // image in place.
        int step = this.host.countDownStep - 1;
        this.host.countDownStep = step;
        if(step != 1) {
            if(step == 2) {
                this.host.countDownImage.setImageResource(R.drawable.icon_uplive_count_2);
            } else if(step == 3) {
                this.host.countDownImage.setImageResource(R.drawable.icon_uplive_count_3);
            }
        } else {
            this.host.countDownImage.setImageResource(R.drawable.icon_uplive_count_1);
        }
    }

    @Override public void onAnimationStart(Animator animation) {}
}
