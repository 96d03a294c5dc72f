/*
 * Forwards an API result to GroupApplyActivity.resultHandler as a pooled Message with what 1, the
 * result code in arg1 and the payload in obj. What 1 sets it apart from the reject path, which
 * uses 2.
 */
package app.letter.listener;

import android.os.Message;

import app.api.ResultCallback;

import com.app.letter.view.activity.GroupApplyActivity;

public class GroupApplyResultCallback implements ResultCallback {
   public final GroupApplyActivity activity;

   public GroupApplyResultCallback(GroupApplyActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(int result, Object data) {
      Message msg = Message.obtain();
      msg.obj = data;
      msg.what = 1;
      msg.arg1 = result;
      activity.resultHandler.sendMessage(msg);
   }
}
