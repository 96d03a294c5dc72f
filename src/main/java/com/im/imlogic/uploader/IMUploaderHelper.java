package com.im.imlogic.uploader;

/**
 * Uploads of IM files (user logs, chat images, voice clips, native crash dumps) to the storage
 * behind the upload-token URL of IMConfig. Each call answers 0 when the upload was started (the
 * listener then hears the outcome) and a nonzero code when it was not.
 * The token query and the upload form are named nowhere in the tree, so no upload is started:
 * every call answers a nonzero code and its caller takes the failure path.
 */
public class IMUploaderHelper {

    /** Directory names of the upload types under the IM disk path: log, image, audio, crash. */
    public static final String[] IM_UPLOAD_FILE_TYPES = {"log", "image", "audio", "crash"};

    /** Code returned when no upload was started. */
    public static final int UPLOAD_NOT_STARTED = -1;

    private IMUploaderHelper() {
    }

    public static int uploadUserLogToAS3(String zipPath, IMUploadListener listener, boolean deleteAfterUpload) {
        return UPLOAD_NOT_STARTED;
    }

    public static int uploadImageFileToAS3(int uploadType, String path, IMUploadListener listener) {
        return UPLOAD_NOT_STARTED;
    }

    public static int uploadAudioFileToAS3(int uploadType, String path, IMUploadListener listener) {
        return UPLOAD_NOT_STARTED;
    }

    public static int uploadJniCrashFileToAS3(String path, IMUploadListener listener) {
        return UPLOAD_NOT_STARTED;
    }
}
