package task;

import android.os.Process;

/**
 * Runs one-off background work on a thread of its own, named for what it does.
 */
public class TaskRunner {

    /**
     * Starts task on a new thread called name. A priority of 0 keeps the background thread
     * priority; any other value is an android.os.Process thread priority.
     */
    public static void execute(final Runnable task, String name, final int priority) {
        if (task == null) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(priority != 0 ? priority : Process.THREAD_PRIORITY_BACKGROUND);
                task.run();
            }
        }, name);
        thread.start();
    }
}
