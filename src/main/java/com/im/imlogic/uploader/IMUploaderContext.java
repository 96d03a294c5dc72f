package com.im.imlogic.uploader;

/**
 * State of one file upload: how many bytes of the file are sent, and the token model the upload
 * was made with.
 */
public class IMUploaderContext {

    public long mFileSize;
    public long mCompleted;
    public IMUploadTokenModel mUploadModel;

    public boolean invalid() {
        return mUploadModel == null;
    }
}
