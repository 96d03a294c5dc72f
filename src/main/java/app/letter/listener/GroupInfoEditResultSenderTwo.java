/*
 * Forwards a request result to the group edit activity's handler as a message with what 2, the
 * result code in arg1 and the payload in obj.
 */
package app.letter.listener;

import android.os.Message;

import app.api.ResultCallback;
import com.app.letter.view.activity.GroupInfoEditActivity;

public class GroupInfoEditResultSenderTwo implements ResultCallback {
    public final GroupInfoEditActivity activity;
    public GroupInfoEditResultSenderTwo(GroupInfoEditActivity activity) { this.activity = activity; }

    @Override public void onResult(int code, Object obj) {
        Message message = Message.obtain();
        message.obj = obj;
        message.what = 2;
        message.arg1 = code;
        activity.handler.sendMessage(message);
    }
}
