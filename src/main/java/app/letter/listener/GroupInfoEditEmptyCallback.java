/*
 * A result callback for the group edit screen that ignores every result; it keeps the activity
 * reference but never uses it.
 */
package app.letter.listener;

import app.api.ResultCallback;
import com.app.letter.view.activity.GroupInfoEditActivity;

public class GroupInfoEditEmptyCallback implements ResultCallback {
    public final GroupInfoEditActivity activity;
    public GroupInfoEditEmptyCallback(GroupInfoEditActivity activity) { this.activity = activity; }

    @Override public void onResult(int resultCode, Object obj) { }
}
