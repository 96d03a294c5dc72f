/*
 * Forwards an API result to the activity's handler as message 100, carrying the result code in
 * arg1, the current page in arg2 and the result object in obj.
 */
package app.notification.listener;

import android.os.Message;

import app.api.ResultCallback;
import com.app.notification.RichNoticeSettingAct;

public class RichNoticeMessageResultHandler implements ResultCallback {
   public final RichNoticeSettingAct activity;

   public RichNoticeMessageResultHandler(RichNoticeSettingAct activity) {
      this.activity = activity;
   }

   @Override
   public void onResult(int code, Object result) {
      Message message = Message.obtain();
      message.what = 100;
      message.arg1 = code;
      // page is read when the result arrives, not when the request was made.
      message.arg2 = this.activity.page;
      message.obj = result;
      this.activity.handler.sendMessage(message);
   }
}
