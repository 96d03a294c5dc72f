/*
 * Process-wide holder for the cached TaskStore, plus a helper that requests the task list from the
 * server. fetchTaskList sends only when a user is logged in and hands the reply to a
 * TaskListCallback. TaskActivity rebuilds the store when a TaskListResult event arrives.
 */
package com.torrovex.tasksystem;

import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;

import app.account.request.UidRequest;
import app.task.system.TaskListCallback;
import app.pay.StringHelper;

public class TaskManager {
    public TaskStore store = new TaskStore();

    public static TaskManager instance;

    /**
     * Lazily creates the single instance, checking again inside the lock so concurrent first calls
     * create only one.
     */
    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized ("TaskManager") {
                if (instance == null)
                    instance = new TaskManager();
            }
        }
        return instance;
    }

    public void fetchTaskList(){
        if (AccountManager2.INSTANCE.isLoggedIn()){
            app.task.system.TaskManager requestManager = app.task.system.TaskManager.InstanceHolder.INSTANCE;
            String uid = AccountManager2.INSTANCE.getUserId();
            UidRequest request = new UidRequest(StringHelper.concat(new StringBuilder(), "/task/taskToList"), uid, new TaskListCallback(requestManager));
            HttpManager.getInstance().sendMessage(request);
        }
    }

    /**
     * Only task 6 counts. Example: 6 returns true, while 1 or any other id returns false.
     */
    public boolean isRewardTask(int tid) {
        switch (tid) {
            case 6: {
                return true;
            }
            default:
                return false;
        }
    }

}
