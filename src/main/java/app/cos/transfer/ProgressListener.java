/*
 * Per-part progress callback that turns a part's cumulative byte count into a delta, adds it to
 * the task's total, and reports the new total.
 */
package app.cos.transfer;

import listener.ProgressCallback;
import multipart.PartRequest;

public class ProgressListener implements ProgressCallback {
    public final MultipartUploadTask task;
    public final PartRequest part;

    public ProgressListener(MultipartUploadTask task, PartRequest part) {
        this.task = task;
        this.part = part;
    }

    @Override
    public void onProgress(long complete, long target) {
        // Reports nothing once the task is closed.
        if (task.closed.get()) {
            return;
        }
        try {
            // Delta from this part's last stored count; for example, last 300 and now 500 adds
            // 200. This needs an existing entry for part.
            long newProgress = task.completedBytes.addAndGet(complete - task.partProgress.get(part));

            // update part size which has been completed
            task.partProgress.put(this.part, complete);
            task.notifyProgress(newProgress, task.totalBytes);
        } catch (Exception e) {
        }
    }
}
