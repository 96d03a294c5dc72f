/*
 * Removes a task from the manager when its upload ends in failure, completion or success, which
 * stops the task's client and clears currentTask if it was that task. Progress is only logged.
 * GenerateTask casts its callback field to this class whenever it uses it.
 */
package com.app.shortvideo;

import com.app.shortvideo.ShortVideoGenerateManager.FailureCallback;
import com.app.shortvideo.ShortVideoGenerateManager.GenerateTask;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.Objects;

public class FailureRelay implements FailureCallback {
    public final ShortVideoGenerateManager manager;

    public FailureRelay(ShortVideoGenerateManager manager) {
        this.manager = manager;
    }

    public void onFailure(GenerateTask task, int eventType) {
        KewlLiveLogger.log("pqrtest", "onFailure errorCode " + eventType);
        manager.removeTask(task);
    }

    public void onProgress(int progress, GenerateTask task) {
        KewlLiveLogger.log("pqrtest", "onProgress progress " + progress);
        Objects.requireNonNull(manager);
    }

    public void onUploadComplete(GenerateTask task) {
        KewlLiveLogger.log("pqrtest", "onUploadComplete ");
        manager.removeTask(task);
    }

    public void onSuccess(GenerateTask task) {
        KewlLiveLogger.log("pqrtest", "onSuccess");
        manager.removeTask(task);
    }
}
