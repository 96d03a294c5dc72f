package app.follow.callback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.app.follow.fragment.CommentFragment;

/**
 * Watches the comment page's input box: the post button is enabled only while the box holds more
 * than blanks.
 */
public class CommentTextWatcher implements TextWatcher {
    public final CommentFragment fragment;

    public CommentTextWatcher(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.postButton != null) {
            fragment.postButton.setEnabled(s != null && !TextUtils.isEmpty(s.toString().trim()));
        }
    }
}
