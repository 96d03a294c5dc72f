/*
 * Sends an API result to GroupFindFriendActivity.handler as a Message with what 11, the result
 * code in arg1 and the payload in obj. The handler uses what to tell it apart from the what 12
 * callback.
 */
package app.letter.listener;

import android.os.Message;

import app.api.ResultCallback;

import com.app.letter.view.activity.GroupFindFriendActivity;

public class GroupFindFriendResultCallback implements ResultCallback {
   public final GroupFindFriendActivity activity;

   public GroupFindFriendResultCallback(GroupFindFriendActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(int result, Object data) {
      Message msg = Message.obtain();
      msg.obj = data;
      msg.what = 11;
      msg.arg1 = result;
      activity.handler.sendMessage(msg);
   }
}
