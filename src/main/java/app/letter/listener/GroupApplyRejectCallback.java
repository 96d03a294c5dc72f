/*
 * Forwards an API result to GroupApplyActivity.resultHandler as a pooled Message with what 2, the
 * result code in arg1 and the payload in obj. Handling then happens on that handler's thread.
 */
package app.letter.listener;

import android.os.Message;

import app.api.ResultCallback;

import com.app.letter.view.activity.GroupApplyActivity;

public class GroupApplyRejectCallback implements ResultCallback {
   public final GroupApplyActivity activity;

   public GroupApplyRejectCallback(GroupApplyActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(int result, Object data) {
      Message msg = Message.obtain();
      msg.obj = data;
      msg.what = 2;
      msg.arg1 = result;
      activity.resultHandler.sendMessage(msg);
   }
}
