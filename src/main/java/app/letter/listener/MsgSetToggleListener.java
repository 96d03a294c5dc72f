/*
 * Serves as both the dialog result callback and the chat action listener for the settings screen.
 * Only onResult and onCancel do anything; the other action methods are empty, and getLabel returns
 * an empty string.
 */
package app.letter.listener;

import app.letter.chat.ChatActionListener;
import app.letter.chat.DialogResultCallback;
import com.app.letter.view.activity.MsgSetActivity;

/**
 * Both the dialog result and cancel flip the block flag and redraw the label.
 */
public class MsgSetToggleListener implements DialogResultCallback, ChatActionListener {
    public final MsgSetActivity activity;
    public MsgSetToggleListener(MsgSetActivity activity) { this.activity = activity; }

    @Override public void onResult() { activity.isBlocked = !activity.isBlocked; MsgSetActivity.refreshBlockText(activity); }
    @Override public void onPrimaryAction() { }
    @Override public void onSecondaryAction() { }
    @Override public void onDismiss() { }

    @Override public String getLabel() { return ""; }
    /**
     * Because cancelling toggles the flag the same way a result does, two calls in a row leave
     * isBlocked where it started.
     */
    @Override public void onCancel() { activity.isBlocked = !activity.isBlocked; MsgSetActivity.refreshBlockText(activity); }
}
