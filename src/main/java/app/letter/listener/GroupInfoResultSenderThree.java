/*
 * Forwards a request result to the group info activity's handler as a message with what 3, the
 * result code in arg1 and the payload in obj.
 */
package app.letter.listener;

import android.os.Message;

import app.api.ResultCallback;
import com.app.letter.view.activity.GroupInfoActivity;

public class GroupInfoResultSenderThree implements ResultCallback {
    public final GroupInfoActivity activity;
    public GroupInfoResultSenderThree(GroupInfoActivity activity) { this.activity = activity; }

    @Override public void onResult(int resultCode, Object obj) {
        Message message = Message.obtain();
        message.obj = obj;
        message.what = 3;
        message.arg1 = resultCode;
        activity.handler.sendMessage(message);
    }
}
