/*
 * Makes the comment box editable and focused whenever the keyboard watcher reports that the
 * keyboard is shown.
 */
package app.follow.listener;

import app.moments.KeyboardWatcher;
import com.app.follow.activity.MomentDetaileActivity;

public class MomentKeyboardListener implements KeyboardWatcher.KeyboardCallback {
    public final MomentDetaileActivity activity;

    public MomentKeyboardListener(MomentDetaileActivity view) {
        activity = view;
    }

    @Override
    public void onKeyboardChanged(boolean z, int i) {
        // A report with z false changes nothing, and the second argument i is not read.
        if (z) {
            activity.commentEdit.setEnabled(true);
            activity.commentEdit.setFocusable(true);
            activity.commentEdit.setFocusableInTouchMode(true);
            activity.commentEdit.requestFocus();
        }
    }
}
