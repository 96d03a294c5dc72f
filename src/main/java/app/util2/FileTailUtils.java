/*
 * Copies the end of a file into a sibling ".cut" file. It also lists a folder's files whose names
 * match a regular expression, sorted by name in either direction and optionally cut to the first
 * few.
 */
package app.util2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Comparator;

public class FileTailUtils {
    // Copies the last tailLength bytes of src into "<src>.cut"; returns null when not needed or on failure.
    public static File tailFile(File src, long tailLength) {
        // A file no longer than tailLength needs no cut. For example, a 3000-byte file with
        // tailLength 4096 returns null.
        if (src == null || !src.canRead() || src.length() <= tailLength) {
            return null;
        }
        File dst = new File(src.getAbsolutePath() + ".cut");
        byte[] buff = new byte[4096];
        RandomAccessFile raf = null;
        FileOutputStream fos = null;
        try {
            raf = new RandomAccessFile(src, "r");
            fos = new FileOutputStream(dst);
            long tail = tailLength;
            // Starts the copy so that exactly the last tail bytes remain. For a 10000-byte file
            // and tail 6000, reading starts at 4000: the first read takes 4096 bytes, leaving
            // 1904, and the next read takes the final 1904.
            long seek = raf.length() - tail;
            if (seek >= 0) {
                raf.seek(seek);
                while (tail > 0) {
                    int len = raf.read(buff);
                    if (len < 0) {
                        break;
                    }
                    tail -= (long) len;
                    fos.write(buff, 0, len);
                }
            }
            return dst;
        } catch (Exception e) {
            return null;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns null when dir is null or missing, and the raw result when listFiles gives null or
     * nothing. Names must match the whole regex pattern, as String.matches requires.
     */
    public static File[] listMatchingFiles(File dir, final String pattern, final boolean descending, int limit) {
        if (dir == null || !dir.exists()) {
            return null;
        }
        File[] fileList = dir.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String filename) {
                return filename.matches(pattern);
            }
        });
        if (fileList == null || fileList.length <= 0) {
            return fileList;
        }
        Arrays.sort(fileList, new Comparator() {
            public int compare(Object o1, Object o2) {
                File t1 = (File) o1;
                File t2 = (File) o2;
                // Swapping the operands reverses the order, so descending sorts names from highest
                // to lowest by String.compareTo.
                if (descending) {
                    File temp = t2;
                    t2 = t1;
                    t1 = temp;
                }
                return t1.getName().compareTo(t2.getName());
            }
        });
        // A limit of 0 or less, or one at least the file count, keeps every file. For example, 5
        // files with limit 2 return the first two after sorting.
        if (limit <= 0 || limit >= fileList.length) {
            return fileList;
        }
        File[] files1 = new File[limit];
        System.arraycopy(fileList, 0, files1, 0, limit);
        return files1;
    }
}
