/*
 * Hides the register tip view (GONE) when its animation ends. Start and repeat are ignored, so the
 * view stays visible through the animation and takes no space afterward.
 */
package loginui;

import android.view.View;
import android.view.animation.Animation;

import com.app.user.login.view.ui.RegisterInvalidTipView;

public class InvalidTipAnimationListener implements Animation.AnimationListener {
    public final RegisterInvalidTipView view;

    public InvalidTipAnimationListener(RegisterInvalidTipView view) {
        this.view = view;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.GONE);
    }
}
