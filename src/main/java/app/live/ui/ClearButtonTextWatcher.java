/*
 * Nickname text watcher. After each change it stores in activity.enabled whether nameEdit is
 * empty, then hides nicknameClearView when the field is empty and shows it otherwise.
 */
package app.live.ui;

import android.text.TextUtils;
import android.view.View;

import app.jsbridge.SimpleTextWatcher;

import com.app.user.account.EditAttribActivity;

public class ClearButtonTextWatcher extends SimpleTextWatcher {
    public final EditAttribActivity activity;

    public ClearButtonTextWatcher(EditAttribActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.enabled = TextUtils.isEmpty(activity.nameEdit.getText());
        SimpleTextWatcher.setVisibility(activity.nicknameClearView, activity.enabled ? View.GONE : View.VISIBLE);
    }
}
