/*
 * Base for upload transfers: it holds the transfer state, listeners, request and result, and
 * drives a state machine through setState. With isNotifyListener, setState only forwards an
 * exception, a result or the current state to listeners. Otherwise it applies a transition only
 * from allowed source states, then notifies. The COMPLETED, FAILED, PAUSED, RESUMED_WAITING and
 * CONSTRAINED branches cast this to MultipartUploadTask to clear, stop or restart the upload. A
 * static initializer starts one SharedThreadPool, shared by all tasks.
 */
package app.cos.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.transfer.TransferState;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import core.TransferRequest;
import listener.ProgressCallback;
import listener.UploadTask;
import model.UploadRequest;
import model.UploadResult;
import multipart.PartRequest;
import upload.FileUploader;

/**
 * Base class for transfers use of thread pool
 */
public abstract class TransferTask {
    /**
     * State
     */
    public volatile TransferState state = TransferState.WAITING;
    /**
     * Set when a final outcome is reported, so late part or request callbacks return early.
     * RESUMED_WAITING resets it to false.
     */
    public AtomicBoolean closed = new AtomicBoolean(false);
    /**
     * Thread pool for executing
     */
    public static SharedThreadPool sharedExecutor;

    static {
        // Create the shared pool once and start it on its executor
        synchronized (SharedThreadPool.class) {
            // Under the SharedThreadPool class lock, the pool is created if absent and submitted
            // to its own executor only if not yet started, so repeated class setup does not submit
            // it twice.
            if (SharedThreadPool.instance == null) {
                SharedThreadPool.instance = new SharedThreadPool();
            }
            SharedThreadPool pool = SharedThreadPool.instance;
            if (!pool.started) {
                pool.executor.submit(pool);
                pool.started = true;
            }
        }
        sharedExecutor = SharedThreadPool.instance;
    }

    /**
     * Exception encountered during the transfer operation, or null if no exception was encountered
     */
    public Exception exception;
    /**
     * COS transfer progress listener
     */
    public ProgressCallback progressListener;
    /**
     * COS transfer state listener
     */
    public StateListener stateListener;

    /**
     * Result listener for user
     */
    public UploadTask resultListener;
    /**
     * task cancel identifier
     */
    public CancelToken cancelToken;

    /**
     * Base request class for transfers
     */
    public TransferRequest request;
    /**
     * upload result
     */
    public UploadResult result;

    /**
     * upload id
     */
    public String uploadId;

    /**
     * bucket
     */
    public String bucket;

    /**
     * cos path
     */
    public String key;

    /**
     * Listener of task state
     * <p>
     * Set the transfer state and notifies the TransferState listener.
     */
    public synchronized void setState(TransferState state, Exception exception, UploadResult result, boolean isNotifyListener) {
        // Notify-only mode: an exception takes priority over a result, and a result over a state.
        // No field changes, and it returns before the state machine.
        if (isNotifyListener) {
            // Upload failure notification listener
            if (exception != null) {
                if (resultListener != null) {
                    if (exception instanceof CosXmlClientException) {
                        resultListener.onFail(getRequest(), (CosXmlClientException) exception, null);
                    } else {
                        // A non-client exception is cast to CosXmlServiceException, so other
                        // exception types fail here.
                        resultListener.onFail(getRequest(), null, (CosXmlServiceException) exception);
                    }
                }
            } else if (result != null) { // Upload successful notification listener
                if (resultListener != null) {
                    resultListener.onSuccess(getRequest(), result);
                }

            } else if (state != null) {  // Status change notification listener
                // Sends the current state, not the state argument.
                this.notifyState(this.state);
            }

            return;
        }
        // state must be non-null on this path, or the switch throws NullPointerException.
        switch (state) {
            case CANCELED:
                // Accepted from every state except CANCELED and COMPLETED, so repeated cancels
                // notify only once.
                if (this.state != TransferState.CANCELED
                        && this.state != TransferState.COMPLETED) {
                    this.state = TransferState.CANCELED;
                    this.notifyState(this.state);
                    this.exception = exception;

                    if (resultListener != null) {
                        // The cast assumes that a cancel carries a client exception or null.
                        resultListener.onFail(getRequest(), (CosXmlClientException) exception, null);
                    }
                    this.release();
                }
                break;
            case COMPLETED:
                // Only an in-progress transfer can complete. A late success after PAUSED or FAILED
                // is dropped.
                if (this.state == TransferState.IN_PROGRESS) {
                    this.state = TransferState.COMPLETED;
                    // convertResult lets the subclass shape the result before the result listener
                    // sees it.
                    UploadResult transferResult = convertResult(result);
                    this.result = transferResult;

                    if (resultListener != null) {
                        resultListener.onSuccess(getRequest(), this.result);
                    }
                    this.notifyState(this.state);
                    // After success the per-part maps are cleared. This relies on this task being
                    // a MultipartUploadTask.
                    Map<PartRequest, Long> partProgress = ((MultipartUploadTask) this).partProgress;
                    if (partProgress != null) {
                        partProgress.clear();
                    }
                    Map<Integer, MultipartUploadTask.PartState> partStates = ((MultipartUploadTask) this).partStates;
                    if (partStates != null) {
                        partStates.clear();
                    }
                }
                break;
            case FAILED:
                // FAILED is accepted only from WAITING or IN_PROGRESS. The exception is stored,
                // listeners are told, and the upload is stopped.
                if (this.state == TransferState.WAITING || this.state == TransferState.IN_PROGRESS) {

                    this.state = TransferState.FAILED;
                    this.exception = exception;

                    if (resultListener != null) {
                        if (exception instanceof CosXmlClientException) {
                            resultListener.onFail(getRequest(), (CosXmlClientException) exception, null);
                        } else {
                            resultListener.onFail(getRequest(), null, (CosXmlServiceException) exception);
                        }
                    }
                    this.notifyState(this.state);

                    ((MultipartUploadTask) this).stopUpload(((MultipartUploadTask) this).request);
                }
                break;
            case IN_PROGRESS:
                // Only a waiting task moves to IN_PROGRESS; repeated calls change nothing.
                if (this.state == TransferState.WAITING) {
                    this.state = TransferState.IN_PROGRESS;
                    this.notifyState(this.state);
                }
                break;
            case WAITING:
                // WAITING is reached through setState only from RESUMED_WAITING.
                if (this.state == TransferState.RESUMED_WAITING) {
                    this.state = TransferState.WAITING;
                    this.notifyState(this.state);
                }
                break;
            case PAUSED:
                // A pause from WAITING or IN_PROGRESS also stops the in-flight upload.
                if (this.state == TransferState.WAITING
                        || this.state == TransferState.IN_PROGRESS) {

                    this.state = TransferState.PAUSED;
                    this.notifyState(this.state);

                    ((MultipartUploadTask) this).stopUpload(((MultipartUploadTask) this).request);
                }
                break;
            case RESUMED_WAITING:
                // Resume from PAUSED, FAILED or CONSTRAINED. Listeners see RESUMED_WAITING, then
                // state is set straight to WAITING and closed is reset so callbacks count again
                // before startUpload.
                if (this.state == TransferState.PAUSED
                        || this.state == TransferState.FAILED
                        || this.state == TransferState.CONSTRAINED) {
                    this.state = TransferState.RESUMED_WAITING;
                    this.notifyState(this.state);
                    ((MultipartUploadTask) this).state = TransferState.WAITING;
                    ((MultipartUploadTask) this).closed.set(false);
                    ((MultipartUploadTask) this).startUpload();
                }
                break;
            case CONSTRAINED:
                // Constraint applies from any active or waiting state and stops the upload like a
                // pause.
                if (this.state == TransferState.WAITING
                        || this.state == TransferState.RESUMED_WAITING
                        || this.state == TransferState.IN_PROGRESS) {
                    this.state = TransferState.CONSTRAINED;
                    this.notifyState(this.state);
                    ((MultipartUploadTask) this).stopUpload(((MultipartUploadTask) this).request);

                }
                break;
            default:
                // Any TransferState without a case here throws.
                throw new IllegalStateException("invalid state: " + state);
        }
    }


    /**
     * Gets the UploadResult from the transfer operation.
     */
    public abstract UploadResult convertResult(UploadResult result);

    /**
     * Gets the Request from the transfer operation.
     */
    public abstract UploadRequest getRequest();

    /**
     * Notifies the state of transfer state changes.
     *
     * @param newState the new state of the transfer.
     */
    public final void notifyState(TransferState newState) {
        // stateListener must be a FileUploader.StateCallback, or the cast fails.
        if (stateListener != null) {
            ((FileUploader.StateCallback) stateListener).onStateChanged(newState);
        }
    }

    /**
     * Attaches a hook to the request when a cancel token is set.
     */
    public void attachListener(UploadRequest request, String uploadId) {
        // A hook is attached only when a cancel token exists.
        if (cancelToken == null) return;
        request.hook = new TransferTaskAction(this, uploadId);
    }

    /**
     * Called after the task has been canceled.
     */
    public abstract void release();

    /**
     * Marker type for cancel tokens; TransferTaskAction casts the token to TaskTracker.
     */
    public interface CancelToken {
    }
}
