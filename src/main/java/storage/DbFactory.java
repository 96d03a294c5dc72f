package storage;

import app.context.AppState;
import settings.TaskDbManager;

/** Makes the app's databases once and hands them out: the task system's database. */
public final class DbFactory {

    private static TaskDbManager taskDbManager;

    private DbFactory() {
    }

    public static synchronized TaskDbManager getTaskDbManager() {
        if (taskDbManager == null) {
            taskDbManager = new TaskDbManager(AppState.getContext());
        }
        return taskDbManager;
    }
}
