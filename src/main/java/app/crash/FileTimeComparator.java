package app.crash;

import java.io.File;
import java.util.Comparator;

/**
 * Orders crash files oldest first, by their last-modified time, so the oldest are pruned first.
 */
public class FileTimeComparator implements Comparator<File> {
    public final CrashHandler2 handler;

    public FileTimeComparator(CrashHandler2 handler) {
        this.handler = handler;
    }

    @Override
    public int compare(File first, File second) {
        return Long.compare(first.lastModified(), second.lastModified());
    }
}
