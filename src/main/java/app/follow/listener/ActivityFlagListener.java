/*
 * Keyboard callback that copies whether the soft keyboard is shown into the activity's
 * keepCommentShown flag, ignoring the reported keyboard height.
 */
package app.follow.listener;

import app.moments.KeyboardWatcher;

import com.app.follow.activity.Viewpager2VideoActivity;

public class ActivityFlagListener implements KeyboardWatcher.KeyboardCallback {
    private final Viewpager2VideoActivity activity;

    public ActivityFlagListener(Viewpager2VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardChanged(boolean shown, int keyboardHeight) {
        activity.keepCommentShown = shown;
    }
}
