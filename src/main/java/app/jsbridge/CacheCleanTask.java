/*
 * Deletes each given path with CacheDirManager.deleteRecursively on whatever thread runs it, then
 * reports status 1 with null data; deleteRecursively catches its own exceptions, so a failed
 * deletion does not change that result.
 */
package app.jsbridge;

import app.api.ResultCallback;

import java.util.ArrayList;

public class CacheCleanTask implements Runnable {
    public final CacheDirManager cleaner;
    public final ArrayList paths;
    public final ResultCallback callback;
    
    public CacheCleanTask(CacheDirManager cleaner, ArrayList paths, ResultCallback callback) {
        this.cleaner = cleaner;
        this.paths = paths;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        for (String path : (ArrayList<String>) paths) {
            cleaner.deleteRecursively(path);
        }
        callback.onResult(1, null);
    }
}
