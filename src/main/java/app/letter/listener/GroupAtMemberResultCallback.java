/*
 * Posts an API result to GroupAtMemberActivity.uiHandler as a pooled Message with what 2, the
 * result code in arg1 and the payload in obj. Handling moves onto that handler's thread.
 */
package app.letter.listener;

import android.os.Message;

import app.api.ResultCallback;

import com.app.letter.view.activity.GroupAtMemberActivity;

public class GroupAtMemberResultCallback implements ResultCallback {
   public final GroupAtMemberActivity activity;

   public GroupAtMemberResultCallback(GroupAtMemberActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(int result, Object data) {
      Message msg = Message.obtain();
      msg.what = 2;
      msg.obj = data;
      msg.arg1 = result;
      activity.uiHandler.sendMessage(msg);
   }
}
