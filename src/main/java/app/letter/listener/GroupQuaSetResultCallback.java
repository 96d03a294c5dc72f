/*
 * Forwards an API result to GroupQuaSetActivity.messageHandler as a pooled Message with what 1,
 * the result code in arg1 and the payload in obj. Handling moves onto that handler's thread.
 */
package app.letter.listener;

import android.os.Message;

import app.api.ResultCallback;

import com.app.letter.view.activity.GroupQuaSetActivity;

public class GroupQuaSetResultCallback implements ResultCallback {

   public final GroupQuaSetActivity activity;

   public GroupQuaSetResultCallback(GroupQuaSetActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(int result, Object data) {
      Message msg = Message.obtain();
      msg.obj = data;
      msg.arg1 = result;
      msg.what = 1;
      activity.messageHandler.sendMessage(msg);
   }
}
