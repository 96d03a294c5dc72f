/*
 * Result callback for the task's single-request upload path. It ignores every request except
 * task.simpleRequest and uses the closed flag so that only the first outcome counts. A failure
 * goes to the task's UploadCallback, a success moves the owner to COMPLETED, and either one clears
 * simpleUploading.
 */
package app.cos.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.transfer.TransferState;

import listener.UploadTask;
import model.UploadRequest;
import model.UploadResult;

public class TransferCompletionListener implements UploadTask {

    public final MultipartUploadTask task;

    public TransferCompletionListener(MultipartUploadTask task) {
        this.task = task;
    }

    @Override
    public void onFail(UploadRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
        if (request != task.simpleRequest) return;
        if (task.closed.get()) return;
        task.closed.set(true);
        ((MultipartUploadTask.UploadCallback) task.uploadCallback).onFail(request, clientException, serviceException);
        task.simpleUploading.set(false);
    }

    @Override
    public void onSuccess(UploadRequest request, UploadResult result) {
        if (request != task.simpleRequest) {
            return;
        }

        if (task.closed.get()) {
            return;
        }

        // Closing first makes later callbacks return early. The owner then goes through setState's
        // transition path, which only completes from IN_PROGRESS.
        task.closed.set(true);

        ((MultipartUploadTask.UploadCallback) task.uploadCallback).owner.setState(TransferState.COMPLETED, null, result, false);
        task.simpleUploading.set(false);
    }
}
