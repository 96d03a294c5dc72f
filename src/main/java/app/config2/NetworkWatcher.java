/*
 * Holds the state that BufferCheckTask reads and writes: the listener, capacity, current level,
 * the number of bad-network warnings fired, and whether one is pending on the main-thread handler.
 * The warning task increments the count, clears the pending flag, and posts a localized system
 * message through the chat listener. reset restores the level and counters but leaves any already
 * posted task on the handler.
 */
package app.config2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import app.resources.ResourceProvider;

import com.app.livesdk.R;
import com.torrovex.video.chat.activity.ChatBaseCallback;
import com.torrovex.video.chat.msgcontent.SystemMsgContent;

import java.util.Objects;

public class NetworkWatcher {
    public Listener listener;
    final static int LEVEL_GOOD = 1;
    final static int LEVEL_AVERAGE = 2;
    final static int LEVEL_BAD = 3;
    public int level = LEVEL_GOOD;
    public int capacity;
    public int retryCount = 0;
    public boolean scheduled = false;
    public Runnable badNetworkTask = new Runnable() {
        @Override
        public void run() {
            retryCount++;
            scheduled = false;
            if (listener != null) {
                ChatBaseCallback chatBaseCallback = (ChatBaseCallback) listener;
                Objects.requireNonNull(chatBaseCallback);
                chatBaseCallback.chatBase.addSystemMessage(new SystemMsgContent(ResourceProvider.getInstance().getString(R.string.host_net_work_bad_msg)));
            }
        }
    };
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * isGuardian and path are not stored. capacity starts at 0, which stops BufferCheckTask from
     * grading readings until it is set.
     */
    public NetworkWatcher(boolean isGuardian, String path, @Nullable Listener listener) {
        this.listener = listener;
    }

    public final void reset() {
        retryCount = 0;
        scheduled = false;
        level = LEVEL_GOOD;
    }

    public static class Status2 {
        public int value;
        public int level;
        /**
         * Only the first and last arguments are kept: stream becomes level and seq becomes value.
         */
        public Status2(int stream, int index, int seq) {
            this.level = stream;
            this.value = seq;
        }
    }

    public interface Listener {
    }
}
