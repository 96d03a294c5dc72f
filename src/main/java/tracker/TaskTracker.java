package tracker;

import app.cos.transfer.TransferTask;

/**
 * The cancel token of an upload task: marks the first run of the task's request hook and the times
 * TrackerUtils captured for it.
 */
public class TaskTracker implements TransferTask.CancelToken {
    public boolean tracked;
    public long startCapture;
    public long endCapture;
}
