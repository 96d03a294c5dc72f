package settings;

import android.content.Context;

import com.torrovex.db.auto_genx.TaskListDao;

import storage.BaseDbManager;

/**
 * The task table's manager. It shares the "forbidDB" file with the social account table; the
 * instance is the lock its users hold around DAO access.
 */
public class TaskDbManager extends BaseDbManager {

    public TaskListDao taskListDao = null;

    public TaskDbManager(Context context) {
        super(context);
        try {
            // If opening fails, taskListDao stays null and callers treat the table as empty.
            openDatabase("forbidDB");
            taskListDao = daoSession.taskListDao;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
