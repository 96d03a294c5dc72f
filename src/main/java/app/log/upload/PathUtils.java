package app.log.upload;

import java.io.File;

/**
 * Path helpers for the log upload: the shared instance and a path ending in a separator.
 */
public class PathUtils {

    public static final PathUtils instance = new PathUtils();

    /**
     * The path with a file separator at its end, added only when missing.
     */
    public static String appendSeparator(String path) {
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
