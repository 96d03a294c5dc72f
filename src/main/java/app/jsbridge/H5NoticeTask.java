/*
 * Opens a full-screen web page for a received notice message. run reads the URL from the message
 * content, logs it, builds the launch intent and starts it from AppState's context. Any exception,
 * including content of another type failing the cast, is logged instead of thrown, so the task
 * never propagates an error to its executor.
 */
package app.jsbridge;

import android.content.Intent;

import com.app.notification.ActivityAct;
import com.app.util.AppActionDispatcher;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.msgcontent.H5NoticeMsgContent;

import app.pay.CommonUtils2;
import app.context.AppState;
import io.rong.imlib.model.Message;

public class H5NoticeTask implements Runnable {

   public final Message message;

   public H5NoticeTask(AppActionDispatcher dispatcher, Message message) {
      this.message = message;
   }

   @Override
   public void run() {
      try {
          H5NoticeMsgContent msgContent = (H5NoticeMsgContent)this.message.getContent();
          String url = msgContent.getUrl();
          KewlLiveLogger.log("receive h5noticemsg, show fullscreen h5, url:" + url);
          Intent intent = ActivityAct.getLaunchIntent(AppState.getContext(), url, false);
          intent.addFlags(268435456);
          AppState.getContext().startActivity(intent);
      } catch (Exception e) {
          KewlLiveLogger.log(CommonUtils2.newBuilderWith("exception: receive h5noticemsg, msg:").append(e.toString()).toString());
      }
   }
}
