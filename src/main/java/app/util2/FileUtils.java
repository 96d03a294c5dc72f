/*
 * Path and file helpers. getCrashDirectory supplies the base folder that the crash settings and
 * the crash temp path build on. deleteRecursively and deleteDirectoryLimited call each other to
 * empty folder trees up to a fixed depth, with a listing's name lists handed over and released as
 * they go. Also here: copying with an overwrite switch, a clock-seeded random created on first
 * use, forwarding throwables to the crash handler, and broadcast PendingIntents.
 */
package app.util2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import app.common.helper.AppHelper;
import app.context.AppState;
import app.crash.CrashHandler2;
import app.pay.CommonUtils2;
import app.storage2.StorageHelper;

import java.io.File;
import java.util.Iterator;
import java.util.Random;

public final class FileUtils {

    /**
     * Has no methods. CrashReportConfig only tests whether an instance was supplied.
     */
    public static interface FileUtilsCallback {

    }

    /**
     * Created on first use by nextRandomInt and seeded from the current time.
     */
    public static Random random;

    static {
        new Random(System.currentTimeMillis());
        random = null;
    }

    /** A File for the path, or null when the path is empty. */
    public static File toFileOrNull(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    /** True when a file or folder exists at the path; an empty path has none. */
    public static boolean isFileExist(String path) {
        File file = toFileOrNull(path);
        return file != null && file.exists();
    }

    /**
     * Copies the file's content to the target, making the target's folder when missing. False when
     * either is null, the source is no file, or the target exists and overwrite is off.
     */
    public static boolean copyFile(File from, File to, boolean overwrite) {
        if (from == null || to == null || !from.isFile()) {
            return false;
        }
        if (to.exists() && !overwrite) {
            return false;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return FileUtils2.copyFileContent(from, to);
    }

    public static String withTrailingSeparator(String path) {
        // An empty or null path gives just the separator. "/data/x" becomes "/data/x/", and
        // "/data/x/" stays as it is.
        return TextUtils.isEmpty(path) ? File.separator : path.charAt(path.length() - 1) != File.separatorChar ? CommonUtils2.newBuilderWith(path).append(File.separatorChar).toString() : path;
    }

    /**
     * A file is deleted at once, while a folder is emptied to a depth of 10. deleteRoot decides
     * whether the emptied folders themselves are removed.
     */
    public static void deleteRecursively(File file, boolean deleteRoot) {
        if (file == null) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else {
            deleteDirectoryLimited(file, 10, deleteRoot);
        }
    }

    /**
     * Each nested level uses one unit of depth, and at 0 a folder is left untouched. Starting from
     * 10, folders ten levels below the start are never entered.
     */
    public static void deleteDirectoryLimited(File file, int depth, boolean deleteSelf) {
        if (depth <= 0) {
            return;
        }
        int depth2 = depth - 1;
        FileUtils2.FileListing directoryListing = FileUtils2.listDirectory(file.getPath());
        if (directoryListing != null) {
            FileUtils2.DirectoryListing listing = (FileUtils2.DirectoryListing) directoryListing;
            FileUtils2.ArrayListing files = null;
            FileUtils2.ArrayListing dirs = null;
            try {
                // Take over the file names, loading the listing first if needed
                files = listing.files;
                if (files != null) {
                    // Nulling the field hands the list to this method, which then releases it
                    // itself, either after the loop or in finally.
                    listing.files = null;
                } else {
                    listing.partition();
                    files = listing.files;
                    if (files != null) {
                        listing.files = null;
                    }
                }
                if (files != null) {
                    Iterator<String> fi = files.iterator();
                    while (fi.hasNext()) {
                        String fileName = fi.next();
                        deleteRecursively(new File(AppHelper.ensureTrailingSeparator(file.getPath()) + fileName), deleteSelf);
                    }
                    files.release();
                    // Cleared after release, so the finally block does not release the same list
                    // again.
                    files = null;
                }
                // Take over the subdirectory names the same way
                dirs = listing.directories;
                if (dirs != null) {
                    listing.directories = null;
                } else {
                    listing.partition();
                    dirs = listing.directories;
                    if (dirs != null) {
                        listing.directories = null;
                    }
                }
                if (dirs != null) {
                    Iterator<String> ds = dirs.iterator();
                    while (ds.hasNext()) {
                        String dirName = ds.next();
                        deleteDirectoryLimited(new File(AppHelper.ensureTrailingSeparator(file.getPath()) + dirName), depth2, deleteSelf);
                    }
                }
            } finally {
                if (files != null) {
                    files.release();
                }
                if (dirs != null) {
                    dirs.release();
                }
                listing.release();
            }
        }
        // Runs after the contents are gone, because File.delete does not remove a non-empty
        // folder.
        if (deleteSelf && file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns null without an application context. Otherwise it prefers a storage folder from
     * StorageHelper and falls back to the app's data folder, either way ending in a separator.
     */
    public static String getCrashDirectory() {
        Context context = AppState.application;
        if (context == null) {
            return null;
        }
        String crashDir = null;
        File dir = null;
        try {
            // These exceptions from the storage lookup are swallowed and lead to the data-folder
            // fallback.
            dir = StorageHelper.getStorageDir("", true, false);
        } catch (NullPointerException | SecurityException | ArrayIndexOutOfBoundsException e) {
        }
        if (dir != null) {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            crashDir = withTrailingSeparator(dir.getPath());
        }
        if (crashDir != null) {
            File f = new File(crashDir);
            f.mkdir();
            // If the folder still does not exist after mkdir, for example because storage is not
            // writable, the data folder is used instead.
            if (!f.exists()) {
                crashDir = null;
            }
        }
        if (crashDir == null) {
            crashDir = withTrailingSeparator(context.getApplicationInfo().dataDir);
        }
        return crashDir;
    }

    public static int nextRandomInt(int max) {
        if (random == null) {
            random = new Random(System.currentTimeMillis());
        }
        // max must be positive, or Random.nextInt throws IllegalArgumentException. The result lies
        // from 0 to max-1.
        return random.nextInt(max);
    }

    /**
     * Wraps e and passes it to the crash handler as an uncaught exception on this thread. The
     * handler's enabled flag is set to report for that call and set back to true afterwards, and
     * when report is true the wrapper is also thrown to the caller.
     */
    public static void reportThrowable(Throwable e, boolean report) {
        CrashHandler2 handler = CrashHandler2.getInstance();
        handler.enabled = report;
        RuntimeException ex = new RuntimeException(e);
        CrashHandler2.getInstance().uncaughtException(Thread.currentThread(), ex);
        handler.enabled = true;
        if (report) {
            throw ex;
        }
    }

    /**
     * A broadcast PendingIntent for the intent; the request code keeps intents apart, and a later
     * one with the same code replaces the extras (immutable from Android 6 on).
     */
    public static PendingIntent getBroadcastPendingIntent(Context context, int requestCode, Intent intent) {
        return PendingIntent.getBroadcast(context, requestCode, intent, Build.VERSION.SDK_INT >= 23
                ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                : PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
