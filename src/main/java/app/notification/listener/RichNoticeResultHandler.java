/*
 * Forwards an API result to the activity's handler as message 101 with the code in arg1 and the
 * object in obj; unlike message 100, arg2 carries no page and stays 0.
 */
package app.notification.listener;

import android.os.Message;

import app.api.ResultCallback;
import com.app.notification.RichNoticeSettingAct;

public class RichNoticeResultHandler implements ResultCallback {
   public final RichNoticeSettingAct activity;

   public RichNoticeResultHandler(RichNoticeSettingAct activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(int code, Object result) {
      Message message = Message.obtain();
      message.what = 101;
      message.arg1 = code;
      message.obj = result;
      this.activity.handler.sendMessage(message);
   }
}
