/*
 * Clears the media-cache folder under the storage directory from StorageHelper when that folder
 * has no cached_content_index.exi file, and leaves it untouched otherwise.
 */
package app.video.proxy;

import app.storage2.StorageHelper;

import java.io.File;

public class CacheCleanupTask implements Runnable {
    public final ProxyManager owner;

    public CacheCleanupTask(ProxyManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        File root = StorageHelper.getStorageDir("", true, false);
        File dir = new File(root, "media-cache");
        // Wipe the cache directory when its index file is missing
        if (!new File(dir, "cached_content_index.exi").exists()) {
            // listFiles returns null when the folder does not exist. Only direct entries are
            // deleted, and a failed delete is ignored.
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
        }
    }
}
