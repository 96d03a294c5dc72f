package vod;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The files an upload has been started for (path -> uploading), shared by every upload client: a path
 * marked here skips the saved resume record.
 */
public class UploadRegistry {
    private static final UploadRegistry INSTANCE = new UploadRegistry();

    public final Map<String, Boolean> uploadingFiles = new ConcurrentHashMap<>();

    public static UploadRegistry getInstance() {
        return INSTANCE;
    }
}
