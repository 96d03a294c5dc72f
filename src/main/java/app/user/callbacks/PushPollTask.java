/*
 * Keeps sending push conversation requests while the chat message filter flag stays on, pausing
 * 100 ms before each send. Each request carries the screen's running send counter as a string,
 * which is reset to 0 when the task starts. After each send, the screen's UI handler gets message
 * 51.
 */
package app.user.callbacks;

import android.os.SystemClock;

import com.app.letter.data.UserInfo;
import com.app.user.PushSettingPersonal;

import app.letter.chat.ChatNotifyRules;
import app.letter.chat.LetterDispatcher;
import app.letter.chat.UserInfoProvider;
import app.group.request.PushConverseDataRequest;

public class PushPollTask implements Runnable {

    public final PushSettingPersonal pushSettings;
    public final String action;
    public final String extra;

    public PushPollTask(PushSettingPersonal pushSettings,String action, String extra) {
        this.pushSettings = pushSettings;
        this.action = action;
        this.extra = extra;
    }

    @Override
    public void run() {
        pushSettings.sendCount = 0;
        // The loop blocks its thread, so the task has to run off the main thread. It ends only
        // when the flag is cleared.
        while (ChatNotifyRules.msgFilterEnabled) {
            SystemClock.sleep(100);
            PushConverseDataRequest request =
                    new PushConverseDataRequest(action, extra,
                            String.valueOf(pushSettings.sendCount++), 1);
            request.timestamp = System.currentTimeMillis();
            LetterDispatcher.getInstance().sendHttpRequest(request, new
                    UserInfoProvider() {

                        @Override
                        public UserInfo getUserInfo(int category, PushConverseDataRequest request) {
                            return null;
                        }
                    });
            pushSettings.uiHandler.sendEmptyMessage(51);
        }
    }
}
