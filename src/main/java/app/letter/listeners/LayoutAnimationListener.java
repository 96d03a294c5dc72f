/*
 * Animation listener that asks the chat screen's root layout to lay itself out again when an
 * animation ends; start and repeat are ignored.
 */
package app.letter.listeners;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.app.letter.view.chat.LetterChatAct;

public class LayoutAnimationListener implements Animation.AnimationListener {

    public final LetterChatAct activity;

    public LayoutAnimationListener(LetterChatAct activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Requesting layout once the animation ends schedules a new measure and layout pass for the
     * final positions; a null root is skipped.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        ViewGroup group = activity.rootLayout;
        if (group != null) {
            group.requestLayout();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
