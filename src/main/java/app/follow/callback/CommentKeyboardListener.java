/*
 * Tracks soft keyboard visibility for the comment fragment: inputBlocked mirrors whether the
 * keyboard is shown, and when the keyboard hides with an empty draft the fragment's input is
 * reset.
 */
package app.follow.callback;

import android.text.TextUtils;

import app.moments.KeyboardWatcher;

import com.app.follow.fragment.CommentFragment;

/**
 * 键盘状态监听
 */
public class CommentKeyboardListener implements KeyboardWatcher.KeyboardCallback {

    public final CommentFragment fragment;

    public CommentKeyboardListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardChanged(boolean visible, int height) {
        fragment.inputBlocked = visible;
        // Because of trim(), a draft of only spaces counts as empty and also triggers resetInput;
        // the keyboard height is not used.
        if (!visible && TextUtils.isEmpty(fragment.commentEdit.getText().toString().trim())) {
            fragment.resetInput();
        }
    }
}
