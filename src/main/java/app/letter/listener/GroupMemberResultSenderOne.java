/*
 * Forwards a member list request result to the activity's messageHandler as a message with what 1,
 * the result code in arg1 and the payload in obj.
 */
package app.letter.listener;

import android.os.Message;

import app.api.ResultCallback;
import com.app.letter.view.activity.GroupMemeberListActivity;

public class GroupMemberResultSenderOne implements ResultCallback {
    public final GroupMemeberListActivity activity;
    public GroupMemberResultSenderOne(GroupMemeberListActivity activity) { this.activity = activity; }

    @Override public void onResult(int resultCode, Object obj) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = obj;
        message.arg1 = resultCode;
        activity.messageHandler.sendMessage(message);
    }
}
