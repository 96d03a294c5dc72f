/*
 * Sorts File objects newest first by comparing their last-modified times in reverse order.
 */
package logging;

import java.io.File;
import java.util.Comparator;

/**
 * 日志文件按照修改时间降序排列
 */
public class FileAgeComparator implements Comparator {

    public FileAgeComparator(LogFileConfig config) {

    }

    @Override
    public int compare(Object o1, Object o2) {
        File file1 = (File) o1;
        File file2 = (File) o2;
        // Comparing file2 against file1 makes the larger timestamp sort earlier.
        return (Long.valueOf(file2.lastModified())).compareTo(Long.valueOf(file1.lastModified()));
    }
}
