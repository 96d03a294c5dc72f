/*
 * Request hook that, the first time it runs, marks the task's cancel token as tracked and records
 * start and end captures on it; later runs leave the token unchanged. The token must be a
 * TaskTracker.
 */
package app.cos.transfer;

import hook.RequestHook;
import tracker.TaskTracker;
import tracker.TrackerUtils;

public class TransferTaskAction extends RequestHook {

    public final TransferTask task;

    public TransferTaskAction(TransferTask task, String uploadId) {
        this.task = task;
    }

    @Override
    public void onExecute() {
        TaskTracker tracker = (TaskTracker) task.cancelToken;
        if (!tracker.tracked) {
            tracker.tracked = true;
            tracker.startCapture = TrackerUtils.captureStart(this);
            tracker.endCapture = TrackerUtils.captureEnd(this);
        }
    }
}
