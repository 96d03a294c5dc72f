package app.upload;

/**
 * Marks a holder that an uploader keeps for one upload it runs (VidInfoHolder keeps the work
 * being uploaded). It asks for no methods of its own.
 */
public interface UploadCallback {
}
