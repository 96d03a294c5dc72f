/*
 * Resolves the app's internal and external cache directories through StorageHelper and, when
 * external storage is usable, derives a files path next to the cache; deleteRecursively then
 * removes files under a given path, depth first.
 */
package app.jsbridge;

import android.text.TextUtils;

import app.callback.MediaUtils;
import app.pay.CommonUtils2;
import app.storage2.StorageHelper;

import java.io.File;

public class CacheDirManager {
    /**
     * All four paths start empty; cacheDirPath and filesDir stay empty unless storage is available
     * and the external cache directory exists.
     */
    public String internalCacheDir = "";
    public String externalCacheDir = "";
    public String cacheDirPath = "";
    public String filesDir = "";
    
    public CacheDirManager() {
        File intCacheDir = StorageHelper.getLegacyCacheFile("", true, false);
        internalCacheDir = intCacheDir.toString();
        
        MediaUtils.getAppPackageName();
        MediaUtils.getAppPackageName();
        File extCacheDir = StorageHelper.getCacheFile("", true, false);
        externalCacheDir = extCacheDir.toString();
        
        File extDir = StorageHelper.getCacheFile("", true, false);
        boolean extStorageAvailable = StorageHelper.isStorageAvailable();
        if (extStorageAvailable && extDir != null && extDir.exists()) {
            cacheDirPath = extDir.toString();
            // replace strips every occurrence of "cache", so for "/x/app/cache" the root becomes
            // "/x/app/" and is passed with "files" to CommonUtils2.concatTwoStrings.
            String rootPath = cacheDirPath.replace("cache", "");
            filesDir = CommonUtils2.concatTwoStrings(rootPath, "files");
        }
    }
    
    /**
     * Empty or null paths are ignored; children are visited before the parent, and only
     * non-directories are deleted, so the directory entries themselves are left in place.
     */
    public void deleteRecursively(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        
        try {
            File file = new File(path);
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                for (int i = 0; i < children.length; i++) {
                    File child = children[i];
                    String childPath = child.getAbsolutePath();
                    deleteRecursively(childPath);
                }
            }
            
            if (!file.isDirectory()) {
                file.delete();
                String filePath = file.getPath();
                filePath.toString();
            } else {
                String dirPath = file.getPath();
                dirPath.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
