/*
 * Per-part result callback for a multipart upload. Results for other requests are ignored. The
 * first failure closes the task and forwards to its UploadCallback. Each success records the
 * part's ETag, marks the part completed and decrements the shared remainingParts counter. The
 * success that brings the counter to zero triggers onPartsComplete.
 */
package app.cos.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;

import listener.UploadTask;
import model.UploadRequest;
import model.UploadResult;
import multipart.PartRequest;
import multipart.PartResult;

public class TransferResultListener implements UploadTask {
    public final MultipartUploadTask task;
    public final PartRequest part;
    public final MultipartUploadTask.PartState partState;

    public TransferResultListener(MultipartUploadTask task, PartRequest part, MultipartUploadTask.PartState partState) {
        this.task = task;
        this.part = part;
        this.partState = partState;
    }

    @Override
    public void onFail(UploadRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
        if (request != part) {
            return;
        }

        if (task.closed.get()) {
            return;
        }

        task.closed.set(true);
        ((MultipartUploadTask.UploadCallback) task.uploadCallback).onFail(request, clientException, serviceException);
    }

    @Override
    public void onSuccess(UploadRequest request, UploadResult result) {
        if (request != part) {
            return;
        }

        if (task.closed.get()) {
            return;
        }

        // The cast assumes that a part request yields a PartResult.
        partState.eTag = ((PartResult) result).eTag;
        partState.completed = true;

        // The decrement and the zero check share partLock. For example, with 3 parts the counts
        // run 2, 1, 0, and only the third success fires.
        synchronized (task.partLock) {
            task.remainingParts.decrementAndGet();
            if (task.remainingParts.get() == 0) {
                ((MultipartUploadTask.UploadCallback) task.uploadCallback).onPartsComplete();
            }
        }
    }
}
