package vod;

import android.text.TextUtils;

import java.io.File;

/**
 * One upload: the video file and its cover, each with its file type (the extension).
 */
public class UploadRequest {
    public final String fileType;
    public final String filePath;
    public final String coverType;
    public final String coverPath;
    public final String fileName;

    public UploadRequest(String fileType, String filePath, String coverType, String coverPath, String fileName) {
        this.fileType = fileType;
        this.filePath = filePath;
        this.coverType = coverType;
        this.coverPath = coverPath;
        this.fileName = fileName;
    }

    /** The name given to the upload, else the video file's own name. */
    public String getFileName() {
        if (!TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        return filePath == null ? null : new File(filePath).getName();
    }

    /** The video file's size in bytes (0 when it cannot be read). */
    public long getFileSize() {
        return filePath == null ? 0L : new File(filePath).length();
    }
}
