/*
 * Sends an update result to GroupTagAct's handler as message 202, with the result code in arg1 and
 * the payload in obj. It drops the result once the activity is flagged destroyed.
 */
package app.letter.listener;

import android.os.Message;

import app.api.ResultCallback;

import com.app.letter.view.activity.GroupTagAct;

public class GroupTagUpdateCallback implements ResultCallback {
   public final GroupTagAct activity;

   public GroupTagUpdateCallback(GroupTagAct activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(int result, Object data) {
      if (!activity.destroyed) {
         Message msg = activity.handler.obtainMessage(202);
         msg.arg1 = result;
         msg.obj = data;
         activity.handler.sendMessage(msg);
      }
   }
}
