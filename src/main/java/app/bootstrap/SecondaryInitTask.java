package app.bootstrap;

import com.app.letter.data.LetterDataCallback;
import com.app.notification.LocalPushManager;

import app.chat.media.ChatRoomClient;
import app.context.AppState;
import app.letter.chat.TaskHolder;
import app.push.listener.PushNotifyListener;

/**
 * The second start-up load task that TaskHolder queues after CommonInitTask for the type-one start.
 * Its basic load hands the letter module its callback (TaskHolder.getInstance()'s payload), through
 * which letters and group messages are stored, has the room client listen to the IM client (its private,
 * group and system messages end in that callback), and registers the push channels' listeners, which show
 * the push messages as notifications, and schedules the local picture push that reminds one who has
 * never signed in (LocalPushManager, which stops itself once one signs in); its extra load does nothing.
 */
public class SecondaryInitTask extends LazyLoadTask {
    public final int flags;

    public SecondaryInitTask(int flags, int loadFlags) {
        this.flags = flags;
        this.loadFlags = loadFlags;
    }

    @Override
    public String getKey() {
        return "SecondaryTask";
    }

    @Override
    public void loadBasic() {
        TaskHolder.getInstance().payload = new LetterDataCallback();
        ChatRoomClient.getInstance();
        PushNotifyListener.registerAll();
        LocalPushManager.getInstance().scheduleLocalPush(AppState.application);
    }

    @Override
    public void loadExtra() {
    }
}
