package app.cos.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.transfer.TransferState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import core.TransferRequest;
import listener.UploadTask;
import model.UploadRequest;
import model.UploadResult;
import multipart.PartRequest;

/**
 * A COS upload split into parts: keeps each part's progress and state, sums the bytes done, and
 * reports the outcome through its UploadCallback. The tree holds no COS client that sends the
 * parts, so starting an upload reports a client failure.
 */
public class MultipartUploadTask extends TransferTask {

    /** Bytes done per part, as last reported by that part's ProgressListener. */
    public Map<PartRequest, Long> partProgress = new ConcurrentHashMap<PartRequest, Long>();

    /** State per part number. */
    public Map<Integer, PartState> partStates = new ConcurrentHashMap<Integer, PartState>();

    public final AtomicLong completedBytes = new AtomicLong(0);

    public long totalBytes;

    /** The request of a single-part upload, when the file is sent whole. */
    public UploadRequest simpleRequest;

    public final AtomicBoolean simpleUploading = new AtomicBoolean(false);

    public final Object partLock = new Object();

    public final AtomicInteger remainingParts = new AtomicInteger(0);

    public UploadTask uploadCallback = new UploadCallback(this);

    public void startUpload() {
        setState(TransferState.IN_PROGRESS, null, null, false);
        closed.set(true);
        uploadCallback.onFail(simpleRequest,
                new CosXmlClientException(-1, "no COS client to send the upload"), null);
    }

    public void stopUpload(TransferRequest request) {
        closed.set(true);
        simpleUploading.set(false);
    }

    public void notifyProgress(long complete, long target) {
        if (progressListener != null) {
            progressListener.onProgress(complete, target);
        }
    }

    @Override
    public UploadResult convertResult(UploadResult result) {
        return result;
    }

    @Override
    public UploadRequest getRequest() {
        return simpleRequest;
    }

    @Override
    public void release() {
        stopUpload(request);
    }

    /** The upload state of one part. */
    public static class PartState {
        public int partNumber;
        public long offset;
        public long size;
        public String eTag;
        public boolean completed;
    }

    /** Turns the parts' outcomes into the task's state. */
    public static class UploadCallback implements UploadTask {
        public final MultipartUploadTask owner;

        public UploadCallback(MultipartUploadTask owner) {
            this.owner = owner;
        }

        @Override
        public void onFail(UploadRequest request, CosXmlClientException clientException,
                CosXmlServiceException serviceException) {
            owner.setState(TransferState.FAILED,
                    clientException != null ? clientException : serviceException, null, false);
        }

        @Override
        public void onSuccess(UploadRequest request, UploadResult result) {
            owner.setState(TransferState.COMPLETED, null, result, false);
        }

        /** Every part is done: the upload is complete. */
        public void onPartsComplete() {
            owner.setState(TransferState.COMPLETED, null, new UploadResult(), false);
        }
    }
}
