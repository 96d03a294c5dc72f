package pkanim;

import android.view.View;
import android.view.animation.Animation;

import com.app.game.pk.rendabex_team.TeamPKUIControl;

/**
 * The team PK's "PK" image pop at the game's start: once it has played the image is hidden.
 */
public class PkImageAnimListener implements Animation.AnimationListener {
    public final TeamPKUIControl control;

    public PkImageAnimListener(TeamPKUIControl control) {
        this.control = control;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (control.pkImage != null) {
            control.pkImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (control.pkImage != null) {
            control.pkImage.clearAnimation();
            control.pkImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
