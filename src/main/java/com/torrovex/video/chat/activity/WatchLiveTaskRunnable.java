/*
 * When the task system marks task 4 as a reward task, this requests that task for the current
 * user, using this runnable's hash code and the fragment's HTTP tag. It then refreshes account
 * info with a callback that ignores the result.
 */
package com.torrovex.video.chat.activity;

import app.api.ResultCallback;
import com.app.user.account.AccountHelper;
import com.app.user.account.AccountManager2;
import com.torrovex.tasksystem.TaskManager;

public class WatchLiveTaskRunnable implements Runnable {

    public final ChatFraWatchLive watchLive;

    public WatchLiveTaskRunnable(ChatFraWatchLive watchLive) {
        this.watchLive = watchLive;
    }

    @Override
    public void run() {
        if (TaskManager.getInstance().isRewardTask(4)) {
            // Two different TaskManager classes are involved: the imported one does the check and
            // the app.task.system one sends the request.
            app.task.system.TaskManager.InstanceHolder.INSTANCE.requestTask(AccountManager2.INSTANCE.getUserId(), "4", this.hashCode(), this.watchLive.getHttpMsgTag());
            AccountHelper.refreshAccountInfo(new ResultCallback() {
                @Override
                public void onResult(int code, Object result) {
                }
            }, this.watchLive.getHttpMsgTag());
        }

    }
}
