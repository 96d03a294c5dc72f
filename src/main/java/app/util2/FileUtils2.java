/*
 * Copies a file or a whole directory tree from one path to another, asking a ConflictPolicy what
 * to do when a target already exists. copyPath checks its arguments and hands off to copyFileTo
 * for a file or copyDirectory for a directory. copyDirectory lists the source through
 * listDirectory, copies plain files at once and queues subdirectories, then recurses into them one
 * by one. Bytes are moved by copyFileContent in 4096-byte chunks. The int results use ERROR (0)
 * and REUSE (1), and a policy answer of 1 propagates upward as REUSE, which stops the walk of
 * every enclosing directory.
 */
package app.util2;

import android.text.TextUtils;

import app.common.helper.AppHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;

public class FileUtils2 {

    /**
     * REUSE has the same value, 1, that a policy returns to stop, so that answer passes straight
     * up the recursion unchanged.
     */
    private static final int ERROR = 0;
    private static final int REUSE = 1;

    public interface ConflictPolicy {
        /**
         * 拷贝目标已存在时的冲突处理：返回 1 中止拷贝，返回 2 删除目标后继续，其他值视为失败
         */
        public int onConflict(File file);

        abstract class AbstractConflictPolicy implements ConflictPolicy {
        }
    }
    /**
     * Null paths throw NullPointerException and empty ones throw IllegalArgumentException. A
     * source that does not exist returns quietly, and the int result of the copy is discarded.
     */
    public static void copyPath(String fromPath, String toPath, ConflictPolicy cp) {
        if (fromPath == null || toPath == null) {
            throw new NullPointerException();
        }
        if (fromPath.equals("") || toPath.equals("")) {
            throw new IllegalArgumentException();
        }
        File file = new File(fromPath);
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            copyDirectory(file, toPath, cp);
        } else {
            copyFileTo(file, toPath, cp);
        }
    }

    /**
     * Returns 1 only when the target exists and the policy answers 1. All other outcomes return
     * ERROR (0), so callers can pick out only that stop answer. With no policy, choose stays 0 and
     * an existing target is refused.
     */
    public static int copyFileTo(final File from, final String toPath, final ConflictPolicy cp) {
        if (null != cp) {
            from.getPath();
        }
        try {
            File to = new File(toPath);
            // 目标文件已存在时交由冲突策略处理
            if (to.exists()) {
                int choose = 0;
                if (null != cp) {
                    choose = cp.onConflict(to);
                }
                switch (choose){
                    case 1:
                        return 1;
                    case 2:
                        try {
                            FileUtils.deleteRecursively(to, true);
                        } catch (Exception e) {
                        }
                        // Any exception from deleteRecursively is swallowed, so this exists()
                        // check is what keeps a copy from going over a target that could not be
                        // removed.
                        if (to.exists()) {
                            return ERROR;
                        }
                        break;
                    default:
                        return ERROR;
                }
            }

            try {
                if(!copyFileContent(from, to)) {
                    return ERROR;
                }
            } catch (Throwable e) {
                return ERROR;
            }
            return ERROR;
        } finally {
            if (null != cp) {
                from.getPath();
            }
        }
    }

    /**
     * An existing plain file at to goes to the policy. An existing directory is merged into
     * without asking, and each file inside is then checked on its own in copyFileTo. Returns REUSE
     * if the policy answers 1 here, or as soon as any nested file or subdirectory copy returns
     * REUSE. It returns ERROR otherwise, including when mkdirs fails or from cannot be listed.
     */
    public static int copyDirectory(final File from, final String to, final ConflictPolicy cp) {
        if (null != cp) {
            from.getPath();
        }
        try {
            File dstFolder = new File(to);
            if (dstFolder.exists() && !dstFolder.isDirectory()) {
                int choose = 0;
                if (null != cp) {
                    choose = cp.onConflict(dstFolder);
                }
                switch (choose) {
                    case 1:
                        return REUSE;
                    case 2:
                        try {
                            FileUtils.deleteRecursively(dstFolder, false);
                        } catch (Exception e) {
                        }
                        if (dstFolder.exists()) return ERROR;
                        break;
                    default:
                        return ERROR;
                }
            }
            if (!dstFolder.exists()) {
                if (!dstFolder.mkdirs()) {
                    return ERROR;
                }
            }
            final FileListing listing = FileUtils2.listDirectory(from.getPath());
            if (null == listing) {
                return ERROR;
            }
            final String fromPath = AppHelper.ensureTrailingSeparator(from.getPath());
            final String toPath = AppHelper.ensureTrailingSeparator(to);
            // Subdirectories wait until every plain file at this level has been handled, so the
            // files of a level are copied before any recursion into it.
            final LinkedList<String> subDirectoryQueue = new LinkedList<String>();
            try {
                for (final String file : listing) {
                    File newFromFile = new File(fromPath + file);
                    if (newFromFile.isDirectory()) {
                        subDirectoryQueue.offer(file);
                    } else {
                        int result = copyFileTo(newFromFile, toPath + file, cp);
                        if (REUSE == result) {
                            return REUSE;
                        }
                    }
                }
            } finally {
                listing.release();
            }
            // 逐个拷贝子目录，任一返回 REUSE 即停止并返回 REUSE
            String directory;
            // An empty queue, including a directory with no subdirectories, yields ERROR. With a
            // queue of [a, b] where a gives ERROR and b gives REUSE, the loop exits and the method
            // reaches the final return of REUSE.
            do {
                directory = subDirectoryQueue.poll();
                if (directory == null) {
                    return ERROR;
                }
            } while (REUSE != copyDirectory(new File(fromPath + directory), toPath + directory, cp));
        } finally {
            if (null != cp) {
                from.getPath();
            }
        }
        return REUSE;
    }

    public static interface FileListing extends ReleasableIterable {
    }

    public static interface ReleasableIterable extends Iterable<String> {
        void release();
    }

    /**
     * File.list() returns null for a path that is not a directory or cannot be read, and that null
     * is passed back instead of a listing.
     */
    public static FileListing listDirectory(final String path) {
        String[] names = new File(path).list();
        return null != names ? new DirectoryListing(path, names) : null;
    }

    public static class ArrayListing implements ReleasableIterable {

        public String[] names;

        public ArrayListing(String[] names) {
            Objects.requireNonNull(names);
            this.names = names;
        }

        @Override
        public Iterator<String> iterator() {
            // The array is captured once, so an iterator made before release() keeps working.
            // Calling iterator() after release() throws NullPointerException here.
            final String[] snapshot = this.names;
            Objects.requireNonNull(snapshot);
            return new Iterator<String>() {

                int index = 0;

                @Override
                public boolean hasNext() {
                    return index < snapshot.length;
                }

                @Override
                public String next() {
                    return snapshot[index++];
                }

                @Override
                public void remove() {
                    throw new UnsupportedOperationException();
                }

            };
        }

        @Override
        public void release() {
            names = null;
        }

    }

    public static class DirectoryListing extends ArrayListing implements FileListing {

        public String directory = null;
        public ArrayListing files = null;
        public ArrayListing directories = null;

        public DirectoryListing(String path, String[] names) {
            super(names);
            this.directory = path;
            if (TextUtils.isEmpty(path)) {
                throw new IllegalArgumentException();
            }
        }

        public final boolean contains(String[] arr, String target) {
            for (String s : arr) {
                if (s.equals(target)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Fills in whichever of files and directories is missing. With neither set, each name is
         * classified by File.isDirectory under directory. With only one set, the other becomes
         * every name not in it, or all names when it is empty. With both set, nothing changes, and
         * after release() it returns at once. Example: names [a, b, c] with files [b] gives
         * directories [a, c].
         */
        public final void partition() {
            if (null == directories) {
                if (null == files) {
                    if (names == null) {
                        return;
                    }
                    ArrayList<String> f = new ArrayList<>();
                    ArrayList<String> d = new ArrayList<>();
                    for (String file : names) {
                        if ((new File(directory, file)).isDirectory()) {
                            d.add(file);
                        } else {
                            f.add(file);
                        }
                    }
                    files = new ArrayListing(f.toArray(new String[f.size()]));
                    directories = new ArrayListing(d.toArray(new String[d.size()]));
                } else {
                    if (null == names) {
                        return;
                    }
                    if (null == files.names || 0 == files.names.length) {
                        directories = new ArrayListing(Arrays.copyOf(names, names.length));
                    } else {
                        ArrayList<String> d = new ArrayList<>();
                        for (String file : names) {
                            if (!contains(files.names, file)) {
                                d.add(file);
                            }
                        }
                        directories = new ArrayListing(d.toArray(new String[d.size()]));
                    }
                }
            } else {
                if (null == files) {
                    if (null == names) {
                        return;
                    }
                    if (null == directories.names || 0 == directories.names.length) {
                        files = new ArrayListing(Arrays.copyOf(names, names.length));
                    } else {
                        ArrayList<String> f = new ArrayList<>();
                        for (String file : names) {
                            if (!contains(directories.names, file)) {
                                f.add(file);
                            }
                        }
                        files = new ArrayListing(f.toArray(new String[f.size()]));
                    }
                }
            }
        }

        @Override
        public void release() {
            if (null != directories) {
                directories.release();
                directories = null;
            }
            if (null != files) {
                files.release();
                files = null;
            }
            names = null;
        }

    }

    /**
     * 拷贝文件内容
     */
    public static boolean copyFileContent(final File from, final File to) {
        // write file content

        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        // Set to false when either file cannot be opened or a read or write fails. Unchecked
        // exceptions are not turned into false; they are rethrown after the streams are closed.
        boolean ret = true;
        FileInputStream ifs = null;
        FileOutputStream ofs = null;
        try {
            try {
                // The input is opened first, so when it is missing the output file is never
                // created or truncated.
                ifs = new FileInputStream(from);
                // This creates or truncates the target. If the open fails, the input is already
                // open and is closed in the else branch below.
                ofs = new FileOutputStream(to);
            } catch (FileNotFoundException e1) {
                ret = false;
            }

            if (ret && (ifs != null && ofs != null)) {
                in = new BufferedInputStream(ifs);
                out = new BufferedOutputStream(ofs);
                final byte[] buff = new byte[4096];
                int len = -1;
                try {
                    // Each read returns up to 4096 bytes, or -1 at the end of input, and only the
                    // bytes read are written. For example, a 5000-byte file goes out as 4096 bytes
                    // and then 904.
                    while (true) {
                        len = in.read(buff);
                        if(-1 == len) {
                            break;
                        }
                        out.write(buff, 0, len);
                    }
                    out.flush();
                } catch (IOException e) {
                    ret = false;
                }
            }
        } catch (Throwable e) {
            // 出现意外异常时先关闭已打开的流再继续抛出
            try {
                if (null != out) {
                    out.close();
                }
                if (null != in) {
                    in.close();
                }
                if (null != ofs) {
                    ofs.close();
                }
                if (null != ifs) {
                    ifs.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            throw e;
        }

        // If both files opened, the buffered wrappers exist too. After an IOException in the loop,
        // ret is already false, but the streams are still closed here.
        if (ifs != null && ofs != null) {
            try {
                out.close();
                in.close();
                ofs.close();
                ifs.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        } else {
            ret = false;
            if(null != ofs) {
                try {
                    ofs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(null != ifs) {
                try {
                    ifs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }
}
