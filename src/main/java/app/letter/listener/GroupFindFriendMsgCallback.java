/*
 * Sends an API result to GroupFindFriendActivity.handler as a Message with what 12, the result
 * code in arg1 and the payload in obj. GroupFindFriendResultCallback shares that handler but uses
 * what 11.
 */
package app.letter.listener;

import android.os.Message;

import app.api.ResultCallback;

import com.app.letter.view.activity.GroupFindFriendActivity;

public class GroupFindFriendMsgCallback implements ResultCallback {
   public final GroupFindFriendActivity activity;

   public GroupFindFriendMsgCallback(GroupFindFriendActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(int result, Object data) {
      Message msg = Message.obtain();
      msg.obj = data;
      msg.what = 12;
      msg.arg1 = result;
      activity.handler.sendMessage(msg);
   }
}
