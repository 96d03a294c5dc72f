/*
 * Polls a buffer size and grades it against the watcher's capacity into good, average or bad,
 * writing the result into the shared NetworkWatcher state and sending a status to the chat view. A
 * bad reading arms the watcher's delayed warning task, and a better reading cancels it. Every run
 * ends by posting a new instance 3000 ms later on the same handler.
 */
package app.config2;

import com.torrovex.video.chat.activity.ChatBaseCallback;

public class BufferCheckTask implements Runnable {
    public final NetworkWatcher owner;
    public BufferCheckTask(NetworkWatcher container) {
        owner = container;
    }

    @Override
    public void run() {
        int bufSize = (int) ((ChatBaseCallback) owner.listener).chatBase.executeExclusiveTask();
        if (owner.capacity > 0 && bufSize >= 0) {
            // With capacity 100, readings of 60 or more are good, 30 to 59 are average, and
            // anything below 30 is bad.
            if (bufSize >= owner.capacity * 0.6F) {
                owner.level = NetworkWatcher.LEVEL_GOOD;
                owner.handler.removeCallbacks(owner.badNetworkTask);
                owner.scheduled = false;
            } else if (bufSize < owner.capacity * 0.6F && bufSize >= owner.capacity * 0.3F) {
                owner.level = NetworkWatcher.LEVEL_AVERAGE;
                owner.handler.removeCallbacks(owner.badNetworkTask);
                owner.scheduled = false;
            } else {
                owner.level = NetworkWatcher.LEVEL_BAD;
                // The warning is armed only when none is pending and fewer than three have fired.
                if (owner.retryCount < 3 && !owner.scheduled) {
                    owner.handler.postDelayed(owner.badNetworkTask, 30000);
                    owner.scheduled = true;
                }
            }
            ((ChatBaseCallback) owner.listener).chatBase.updateCalibrationView(new NetworkWatcher.Status2(owner.level, 1, bufSize));
        }
        owner.handler.postDelayed(new BufferCheckTask(owner), 3000);
    }
}
