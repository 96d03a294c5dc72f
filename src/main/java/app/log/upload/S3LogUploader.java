package app.log.upload;

import android.util.Pair;

import java.io.File;
import java.util.Map;

/**
 * Uploads the RTC SDK's zipped logs. No upload address stands in the tree (the bridge's
 * getLogUploadUrl result is not kept), so nothing is sent and the answer is a failure: a first
 * value other than 0 leaves the zip in place for a later try.
 */
public class S3LogUploader {

    /** Code of an upload that was not made. */
    public static final int NOT_UPLOADED = -1;

    public static Pair<Integer, String> upload(File zip, Map<String, String> params) {
        return new Pair<Integer, String>(NOT_UPLOADED, null);
    }
}
