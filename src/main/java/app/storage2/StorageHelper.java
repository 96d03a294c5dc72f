/*
 * Resolves paths under the app's cache and files directories, preferring external storage and
 * falling back to internal storage. Each resolved root is cached in a volatile static field so
 * later calls skip the lookup. Every getter hands its root to resolveFile, which joins the
 * sub-path and creates the needed folders. The legacy getters use internal storage only. Roots
 * come from AppState.getContext(), so that context must be available before the first call.
 */
package app.storage2;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import app.context.AppState;

public final class StorageHelper {

    public volatile static File externalCacheDir;
    public volatile static File internalCacheDir;

    /**
     * Returns the path string of getCacheFile's result, or null when that result is null.
     */
    public static String getCachePath(String subPath, boolean is_folder, boolean is_parent) {
        File file = getCacheFile(subPath, is_folder, is_parent);
        if (file != null) return file.getPath();
        return null;
    }

    @Deprecated
    public static File getLegacyCacheFile(String subPath, boolean is_folder, boolean is_parent) {
        // Reads and fills only the internal cache root and never consults external storage.
        File root = internalCacheDir;
        if (root == null) {
            root = AppState.getContext().getCacheDir();
            internalCacheDir = root;
        }
        if (root == null) throw new RuntimeException("Unable to get files path!");
        return resolveFile(root, subPath, is_folder, is_parent);
    }

    public static File getCacheFile(String subPath, boolean is_folder, boolean is_parent) {
        File root = externalCacheDir;
        // On first use this tries the external cache when storage is available. If that yields
        // null, it uses the cached or freshly fetched internal cache dir. externalCacheDir then
        // stays null, so every later call repeats the external check.
        if (root == null) {
            Context context = AppState.getContext();
            if (isStorageAvailable()) {
                externalCacheDir = context.getExternalCacheDir();
                root = externalCacheDir;
            }
            if (root == null) {
                root = internalCacheDir;
                if (root == null) {
                    root = context.getCacheDir();
                    internalCacheDir = root;
                }
            }
            if (root == null) throw new RuntimeException("Unable to get cache path!");
        }
        if (root != null) root = resolveFile(root, subPath, is_folder, is_parent);
        return root;
    }

    public volatile static File externalFilesDir;
    public volatile static File internalFilesDir;

    public static String getFilesPath(String subPath, boolean is_folder, boolean is_parent) {
        File file = getFilesFile(subPath, is_folder, is_parent);
        if (file != null) return file.getPath();
        return null;
    }

    @Deprecated
    public static File getLegacyFilesFile(String subPath, boolean is_folder, boolean is_parent) {
        File root = internalFilesDir;
        if (root == null) {
            root = AppState.getContext().getFilesDir();
            internalFilesDir = root;
        }
        if (root == null) throw new RuntimeException("Unable to get files path!");
        return resolveFile(root, subPath, is_folder, is_parent);
    }

    public static File getFilesFile(String subPath, boolean is_folder, boolean is_parent) {
        File root = externalFilesDir;
        if (root == null) {
            Context context = AppState.getContext();
            // An IllegalArgumentException from getExternalFilesDir is printed and treated like
            // unavailable external storage, so internal files are used instead.
            try {
                if (isStorageAvailable()) {
                    externalFilesDir = context.getExternalFilesDir(null);
                    root = externalFilesDir;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (root == null) {
                root = internalFilesDir;
                if (root == null) {
                    root = context.getFilesDir();
                    internalFilesDir = root;
                }
            }
            if (root == null) throw new RuntimeException("Unable to get files path!");
        }
        if (root != null) root = resolveFile(root, subPath, is_folder, is_parent);
        return root;
    }

    /**
     * The app's storage directory: the files directory (external when available), as getFilesFile.
     */
    public static File getStorageDir(String subPath, boolean is_folder, boolean is_parent) {
        return getFilesFile(subPath, is_folder, is_parent);
    }

    /**
     * Joins subPath onto root, adding a separator unless subPath already starts with '/'; an empty
     * or null subPath means the root itself. With is_folder the target is created, otherwise only
     * its parent is. With is_parent the parent is returned instead of the target.
     */
    public static File resolveFile(File root, String subPath, boolean is_folder, boolean is_parent) {
        File file;
        if (!TextUtils.isEmpty(subPath)) {
            if (subPath.charAt(0) == '/') {
                file = new File(root.getPath() + subPath);
            } else {
                file = new File(root.getPath() + File.separator + subPath);
            }
        } else {
            file = root;
        }
        File parent;
        if (is_folder && !is_parent) {
            parent = file;
        } else {
            // The parent is the path with its last name cut off: root /data/cache with subPath
            // a/b.txt gives the folder /data/cache/a.
            String str = file.getPath();
            str = str.substring(0, str.length() - file.getName().length());
            parent = new File(str);
        }
        if (is_folder) {
            if (!file.exists())
                try {
                    // The RuntimeException thrown when mkdirs fails is caught by the surrounding
                    // catch and only printed, so the returned File may not exist and no exception
                    // leaves this method.
                    if (!file.mkdirs())
                        throw new RuntimeException("Unable to create path " + file.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } else {
            if (!parent.exists()) {
                try {
                    if (!parent.mkdirs())
                        throw new RuntimeException("Unable to create path " + parent.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (is_parent) return parent;
        return file;
    }

    /**
     * Counts storage as available when it is mounted, or when it is built in (not removable) even
     * if not mounted.
     */
    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable();
    }
}
