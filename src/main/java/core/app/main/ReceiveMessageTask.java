package core.app.main;

import android.os.SystemClock;

import app.letter.chat.ChatNotifyRules;

import com.app.letter.data.MessageTableNames;
import com.app.letter.message.rong.LetterTxtMsgContent;
import com.app.user.TestSwitchAct;
import com.app.user.account.AccountManager2;

import io.rong.imlib.model.Message;

/**
 * Debug page "receive" loop for one test user: every 30 ms, while ChatNotifyRules.msgFilterActive
 * stays set, builds a local text letter from uid (name displayName, code) to the current user,
 * hands it to the letter's receive path and posts message 68 so the page counts it (as
 * app.user.callbacks.LetterSendTask does for PushSettingPersonal). Runs on a worker thread.
 */
public class ReceiveMessageTask implements Runnable {

    public final TestSwitchAct act;
    public final String uid;
    public final String displayName;
    public final int code;

    public ReceiveMessageTask(TestSwitchAct act, String uid, String displayName, int code) {
        this.act = act;
        this.uid = uid;
        this.displayName = displayName;
        this.code = code;
    }

    @Override
    public void run() {
        int seq = 1;
        while (ChatNotifyRules.msgFilterActive) {
            SystemClock.sleep(30L);
            String myUid = AccountManager2.INSTANCE.getUserId();
            String time = String.valueOf(System.currentTimeMillis());
            LetterTxtMsgContent content = new LetterTxtMsgContent(uid, myUid, time, 1,
                    String.valueOf(seq), "", displayName, code,
                    String.valueOf(MessageTableNames.MINUS_ONE), "", 3, 50008, "", 1, 1);
            Message message = new Message();
            message.setSentTime(System.currentTimeMillis());
            message.setReceivedTime(System.currentTimeMillis());
            content.letterMsg.receiveMessage(message);
            act.handler.sendEmptyMessage(68);
            seq++;
        }
    }
}
