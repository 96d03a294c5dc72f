package app.cos.transfer;

/**
 * Has no methods. TransferTask.notifyState expects the instance to be a FileUploader.StateCallback.
 */
public interface StateListener {
}
