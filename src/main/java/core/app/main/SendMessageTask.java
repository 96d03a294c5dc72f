package core.app.main;

import android.content.Context;
import android.os.SystemClock;

import app.group.request.PushConverseDataRequest;
import app.letter.chat.ChatNotifyRules;
import app.letter.chat.LetterDispatcher;
import app.letter.chat.UserInfoProvider;

import com.app.letter.data.UserInfo;
import com.app.user.TestSwitchAct;

/**
 * Debug page "send" loop: every 100 ms, while ChatNotifyRules.msgFilterEnabled stays set, sends a
 * push-conversation request from openId to receiveUid numbered by the page's sendCount, and posts
 * message 51 so the page shows the count (as app.user.callbacks.PushPollTask does for
 * PushSettingPersonal). Runs on a worker thread.
 */
public class SendMessageTask implements Runnable {

    public final Context context;
    public final String openId;
    public final String receiveUid;

    public SendMessageTask(Context context, String openId, String receiveUid) {
        this.context = context;
        this.openId = openId;
        this.receiveUid = receiveUid;
    }

    @Override
    public void run() {
        TestSwitchAct act = context instanceof TestSwitchAct ? (TestSwitchAct) context : null;
        if (act != null) {
            act.sendCount = 0;
        }
        int count = 0;
        while (ChatNotifyRules.msgFilterEnabled) {
            SystemClock.sleep(100);
            String seq = String.valueOf(act != null ? act.sendCount++ : count++);
            PushConverseDataRequest request = new PushConverseDataRequest(openId, receiveUid, seq, 1);
            request.timestamp = System.currentTimeMillis();
            LetterDispatcher.getInstance().sendHttpRequest(request, new UserInfoProvider() {
                @Override
                public UserInfo getUserInfo(int category, PushConverseDataRequest req) {
                    return null;
                }
            });
            if (act != null) {
                act.handler.sendEmptyMessage(51);
            }
        }
    }
}
