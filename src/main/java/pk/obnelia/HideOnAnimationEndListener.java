/*
 * When the animation it is attached to ends, hides the owner's diamond layout with GONE so it
 * takes no space, and clears the owner's rankShowing flag.
 */
package pk.obnelia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    public final RendaBexView owner;

    public HideOnAnimationEndListener(RendaBexView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.owner.diamondLayout.setVisibility(View.GONE);
        this.owner.rankShowing = false;
    }
}
