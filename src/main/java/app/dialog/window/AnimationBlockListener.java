/*
 * Keeps an animating window child flagged as blocked for as long as its animation runs: the flag
 * is set when the animation starts and cleared when it ends. Views that are not LMViewWindowView
 * are left untouched, and repeats change nothing.
 */
package app.dialog.window;

import android.view.View;
import android.view.animation.Animation;

import com.lorbenix.lmdialogcomponent.window.impl.view.LMViewWindowView;
import com.lorbenix.lmdialogcomponent.window.impl.view.LMViewWindowViewParent;

public class AnimationBlockListener implements Animation.AnimationListener {
    public final View target;
    public AnimationBlockListener(LMViewWindowViewParent windowView, View removingView) {
        target = removingView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (target instanceof LMViewWindowView) {
            ((LMViewWindowView) target).setAnimationBlock(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (target instanceof LMViewWindowView) {
            ((LMViewWindowView) target).setAnimationBlock(true);
        }
    }
}
