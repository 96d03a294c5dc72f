package app.follow.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.app.follow.activity.MomentDetaileActivity;

/**
 * Watches the moment page's comment box: the post button is enabled only while the box holds more
 * than blanks.
 */
public class MentionTextWatcher implements TextWatcher {
    public final MomentDetaileActivity activity;

    public MentionTextWatcher(MomentDetaileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.postCommentView != null) {
            activity.postCommentView.setEnabled(s != null && !TextUtils.isEmpty(s.toString().trim()));
        }
    }
}
