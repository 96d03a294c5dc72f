/*
 * Processes the task list response. A parsed result has its token status checked and is written
 * raw to a task_config file in the storage directory. If it is successful, each task's id and pace
 * count are stored in the task database and the result is posted on the EventBus. An unparseable
 * body or a result code other than 1 posts an error result instead; an empty body or a parsed but
 * unsuccessful result posts nothing.
 */
package app.task.system;

import de.greenrobot.event.EventBus;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.config4.AppConfig;
import storage.DbFactory;
import app.storage2.StorageHelper;
import settings.TaskDbManager;
import app.common.helper.AppHelper;

import com.torrovex.db.auto_genx.TaskList;
import com.torrovex.db.auto_genx.TaskListDao;
import com.torrovex.tasksystem.result.TaskListResult;
import com.torrovex.video.chat.request.result.AccessTokenResult;

import java.io.File;
import java.util.Objects;


public class TaskListCallback implements ResultCallback {
    public final TaskManager manager;

    public TaskListCallback(TaskManager taskManager) {
        manager = taskManager;
    }

    @Override
    public void onResult(int i, Object obj) {
        if (i == 1) {
            String str = (String) obj;
            if (!TextUtils.isEmpty(str)) {
                TaskListResult parse = TaskListResult.parse(str);
                if (parse != null) {
                    AccessTokenResult.checkToken(parse.getStatus());
                }
                if (parse != null) {
                    parse.sOriginData = str;
                    Objects.requireNonNull(com.torrovex.tasksystem.TaskManager.getInstance());
                    File dir = StorageHelper.getStorageDir("", true, false);
                    // If there is no storage directory, null is passed as the path.
                    AppHelper.writeStringToFile(str, dir != null ? dir.getAbsolutePath() + File.separatorChar + "task_config" : null);
                    // The raw response is saved before the success check, so unsuccessful results
                    // are written to disk as well.
                    if (!parse.isSuccess()) {
                        return;
                    }
                    for (TaskListResult.Data data : parse.data) {
                        TaskDbManager dbHelper = DbFactory.getTaskDbManager();

                        TaskList taskList = new TaskList(data.id, 0L, data.pacecount);
                        // Locking on the database manager serializes DAO use with other code that
                        // synchronizes on it; the nested lock on the same object is reentrant.
                        synchronized (dbHelper) {
                            if (dbHelper.taskListDao != null) {
                                TaskListDao dao = dbHelper.taskListDao;
                                // The delete query for this task id is built but not run; the
                                // row is then written by its tid (the key), replacing any old one.
                                dao.queryBuilder().where(TaskListDao.Properties.Tid.eq(taskList.getTid())).buildDelete();
                                synchronized (dbHelper) {
                                    TaskListDao dao2 = dbHelper.taskListDao;
                                    if (dao2 != null) {
                                        dao2.insertOrReplace(taskList);
                                    }
                                }
                            }
                        }

                        manager.getClass();
                        // Task id "6" also stores its gold value as share_reward_value in the app
                        // config.
                        if ("6".equals(data.id)) {
                            AppConfig.getInstance().putString("share_reward_value", data.gold);
                        }
                    }
                    // Only a successful result reaches subscribers here; a parse failure goes to
                    // the error path below.
                    EventBus.getDefault().post(parse);
                    return;
                }
                TaskListResult result = new TaskListResult();
                result.setError();
                EventBus.getDefault().post(result);
                return;
            }
            return;
        }

        TaskListResult result = new TaskListResult();
        result.setError();
        EventBus.getDefault().post(result);
    }
}
