/*
 * Generates local text letters from the current user to a target chat, one every 30 ms, for as
 * long as ChatNotifyRules.msgFilterActive stays true, and signals the settings page's UI handler
 * after each one.
 */
package app.user.callbacks;

import android.os.SystemClock;

import app.letter.chat.ChatNotifyRules;
import com.app.letter.data.MessageTableNames;
import com.app.letter.message.rong.LetterTxtMsgContent;
import com.app.user.PushSettingPersonal;
import com.app.user.account.AccountManager2;

import io.rong.imlib.model.Message;

public class LetterSendTask implements Runnable {
   public final PushSettingPersonal personal;
   public final String text;
   public final String targetId;
   public final int chatType;

   public LetterSendTask(PushSettingPersonal personal, String text, String targetId, int chatType) {
      this.personal = personal;
      this.text = text;
      this.targetId = targetId;
      this.chatType = chatType;
   }

   /**
    * Blocks its thread with SystemClock.sleep, so it must run off the main thread; it stops only
    * once the flag is cleared elsewhere.
    */
   public void run() {
      int seq = 1;

      // Builds a local text letter every 30 ms while the flag stays set and notifies the UI handler
      while(ChatNotifyRules.msgFilterActive) {
         SystemClock.sleep(30L);
         String content = this.text;
         String userId = AccountManager2.INSTANCE.getUserId();
         String time = String.valueOf(System.currentTimeMillis());
         String target = this.targetId;
         int type = this.chatType;
         // seq starts at 1 and rises by one per letter, giving each letter a distinct sequence
         // text.
         String seqText = String.valueOf(seq);
         LetterTxtMsgContent msgContent = new LetterTxtMsgContent(content, userId, time, 1, seqText, "", target, type, String.valueOf(MessageTableNames.MINUS_ONE), "", 3, 50008, "", 1, 1);
         Message message = new Message();
         message.setSentTime(System.currentTimeMillis());
         message.setReceivedTime(System.currentTimeMillis());
         // Sent and received times are both set to now before the message is passed to
         // receiveMessage.
         msgContent.letterMsg.receiveMessage(message);
         this.personal.uiHandler.sendEmptyMessage(68);
         ++seq;
      }

   }
}
