package task;

import java.util.ArrayList;
import java.util.List;

/**
 * Startup work left to run once an entry screen is up (NotificationCommonAct.start runs it on a
 * worker thread). Tasks wait in pending until execute() runs each once; nothing in the tree adds
 * one yet.
 */
public final class StartupTaskManager {

    public static final StartupTaskManager INSTANCE = new StartupTaskManager();

    public final List<Runnable> pending = new ArrayList<>();

    private StartupTaskManager() {
    }

    public void execute() {
        List<Runnable> tasks;
        synchronized (pending) {
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
