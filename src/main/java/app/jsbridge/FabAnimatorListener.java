/*
 * Animator listener that marks a FloatingActionButtonBehavior as hidden while a view animation
 * runs. The mark is cleared when the animation ends or is cancelled.
 */
package app.jsbridge;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import com.app.util.FloatingActionButtonBehavior;

public class FabAnimatorListener implements ViewPropertyAnimatorListener {
    public final FloatingActionButtonBehavior behavior;

    public FabAnimatorListener(FloatingActionButtonBehavior behavior) {
        this.behavior = behavior;
    }

    @Override // androidx.core.view.ViewPropertyAnimatorListener
    public void onAnimationStart(View view) {
        this.behavior.hidden = true;
    }

    @Override // androidx.core.view.ViewPropertyAnimatorListener
    public void onAnimationEnd(View view) {
        this.behavior.hidden = false;
    }

    @Override // androidx.core.view.ViewPropertyAnimatorListener
    public void onAnimationCancel(View view) {
        // Cancellation also clears the flag, so a cancelled animation does not leave it stuck at
        // true.
        this.behavior.hidden = false;
    }
}
