/*
 * Schedules a local "unblocked" notice on the main thread after a mute expires, using a lazily
 * created shared instance. Each scheduleUnblock call cancels the pending task before posting a new
 * one, so only the latest expiry fires.
 */
package app.chat.media;

import de.greenrobot.event.EventBus;
import android.os.Handler;
import android.os.Looper;

import app.resources.ResourceProvider;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.msgcontent.GlobalForbidMsgContent;

public class ForbidUnblockScheduler {
    public static ForbidUnblockScheduler instance;
    public Handler handler;
    public Runnable unblockTask;

    public ForbidUnblockScheduler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public static ForbidUnblockScheduler getInstance() {
        if (instance == null) {
            instance = new ForbidUnblockScheduler();
        }
        return instance;
    }

    public void scheduleUnblock(int expiredSeconds) {
        if (unblockTask != null) {
            handler.removeCallbacks(unblockTask);
        }

        unblockTask = new Runnable() {
            @Override
            public void run() {
                // Text, user id and nickname are read when the task runs, not when it is
                // scheduled. The result is posted to the default EventBus.
                String content = ResourceProvider.getInstance().getString(R.string.forbid_unblocked);
                String uid = AccountManager2.INSTANCE.getUserId();
                String uname = AccountManager2.INSTANCE.getCurrentAccount().nickname;
                GlobalForbidMsgContent forbidMsgContent = new GlobalForbidMsgContent(
                        0,
                        content,
                        uid, uname, "", 0);
                EventBus.getDefault().post(forbidMsgContent);
            }
        };
        // Seconds become milliseconds: 30 schedules the task 30000 ms later.
        handler.postDelayed(unblockTask, expiredSeconds * 1000);
    }
}
