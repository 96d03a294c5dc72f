/*
 * Forwards an API result to GroupInfoActivity.handler as a pooled Message with what 1, the result
 * code in arg1 and the payload in obj. Processing moves onto that handler's thread.
 */
package app.letter.listener;

import android.os.Message;

import app.api.ResultCallback;

import com.app.letter.view.activity.GroupInfoActivity;

public class GroupInfoResultCallback implements ResultCallback {
   public final GroupInfoActivity activity;

   public GroupInfoResultCallback(GroupInfoActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(int result, Object data) {
      Message msg = Message.obtain();
      msg.obj = data;
      msg.what = 1;
      msg.arg1 = result;
      activity.handler.sendMessage(msg);
   }
}
