package app.crash;

import java.io.File;
import java.util.Comparator;

/** Orders files oldest first by their last-modified time, so pruning deletes the oldest. */
public class FileTimeComparator implements Comparator<File> {

    @Override
    public int compare(File a, File b) {
        return Long.compare(a.lastModified(), b.lastModified());
    }
}
