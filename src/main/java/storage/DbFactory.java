package storage;

import app.context.AppState;
import settings.TaskDbManager;

/**
 * Hands out the app's database managers, each made once with the application context.
 */
public class DbFactory {

    public static TaskDbManager taskDbManager;

    public static synchronized TaskDbManager getTaskDbManager() {
        if (taskDbManager == null) {
            taskDbManager = new TaskDbManager(AppState.application.getApplicationContext());
        }
        return taskDbManager;
    }
}
