package com.im.imlogic.uploader;

/**
 * Told of the course of one file upload: progress while bytes go out, then success or failure.
 */
public interface IMUploadListener {

    void onIMUploadFailed(IMUploaderContext context, int ecode, String emsg, int rcode, String rmsg);

    void onIMUploadProgress(IMUploaderContext context);

    void onIMUploadSuccessed(IMUploaderContext context);
}
