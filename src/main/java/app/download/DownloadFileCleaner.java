/*
 * Trims the download cache in two passes. shrinkIfOversized is the entry point: once at least 10
 * days have passed since the last shrink time stored in the "download_file" MMKV store, it totals
 * the external and internal download folders. At 300 MiB or more, or on an error while checking,
 * it queues cleanStaleEntries and then cleanExpiredFiles on ThreadPools.execute2. pendingFiles
 * protects some URLs from age-based removal.
 */
package app.download;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.common.helper.AppHelper;
import app.context.AppState;
import app.logging.ThreadPools;
import app.storage.MmkvStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DownloadFileCleaner {
    /**
     * Set when a size check starts; while true, shrinkIfOversized does nothing.
     */
    public boolean shrinking = false;
    /**
     * Keys are download URLs. stickerSrc, engineSrc and frameSrc files whose URL is a key are
     * spared by cleanStaleEntries, and shrinkIfOversized does no work while the map is empty.
     */
    public static HashMap<String, String> pendingFiles = new HashMap<>();

    private DownloadFileCleaner() {
    }

    /**
     * Visits each cached-file record once, with age as now minus updateTime in milliseconds. A
     * record either matches a type rule and is deleted with its file, or falls through to the
     * Music rule and the missing-file check.
     */
    public static void cleanStaleEntries(DownloadFileCleaner cleaner) {
        try {
            ArrayList<CachedFile> cachedFiles = DownloadManager.scheduler.queryCachedFiles(null, null, null);
            // Snapshot of pendingFiles, so the loop checks one fixed set of protected URLs.
            HashMap<String, String> mv = new HashMap<>();
            mv.putAll(pendingFiles);
            if (!cachedFiles.isEmpty()) {
                Iterator<CachedFile> iterator = cachedFiles.iterator();

                while (iterator.hasNext()) {
                    CachedFile cachedFile = iterator.next();
                    if (cachedFile == null) {
                        continue;
                    }

                    String fileType = cachedFile.fileType;
                    String url = cachedFile.downloadUrl;
                    long updateTime = cachedFile.updateTime;
                    boolean shouldDelete = false;
                    // A switch on a null String throws, so records without a type skip the type
                    // rules and only reach the checks below.
                    if (!TextUtils.isEmpty(fileType)) {
                        long limitValue;
                        long count;
                        switch (fileType) {
                            case "chatRecord":
                            case "guide":
                            case "monsterFightingRes":
                            case "shareDownload":
                                count = 20L;
                                limitValue = 86400000L;
                                // With count 20, a chatRecord updated 21 days ago gives 21 > 20
                                // days and is deleted; one at 19 days is kept.
                                shouldDelete = System.currentTimeMillis() - updateTime > count * limitValue;
                                break;
                            case "stickerSrc":
                            case "engineSrc":
                            case "frameSrc":
                                count = 5L;
                                limitValue = 86400000L;
                                shouldDelete = System.currentTimeMillis() - updateTime > count * limitValue;
                                if (shouldDelete) {
                                    // Example: a stickerSrc updated 6 days ago passes the 5-day
                                    // limit but is kept if its URL is in pendingFiles.
                                    shouldDelete = !mv.containsKey(url);
                                }
                                break;
                            case "webpSrc":
                            case "videoSrc":
                                shouldDelete = true;
                                break;
                            default:
                                break;
                        }
                    }

                    if (shouldDelete) {
                        DownloadManager manager = DownloadManager.InstanceHolder.INSTANCE;
                        // The store record is removed even when the file is already missing; the
                        // in-memory source path is dropped only when a file or folder was found.
                        DownloadManager.downloadStore.deleteByUrl(cachedFile.downloadUrl);
                        File file = new File(cachedFile.localPath);
                        if (file.exists()) {
                            cleaner.logDebug("shrinkFiles delete ", " type= " + cachedFile.fileType + " name " + file.getName());
                            if (file.isFile()) {
                                file.delete();
                            } else {
                                // localPath can be a folder, as for archives extracted by
                                // ZipUtil.onUnzipSuccess, so non-files are removed recursively.
                                AppHelper.deleteRecursive(file);
                            }

                            String downloadUrl = cachedFile.downloadUrl;
                            manager.sourcePaths.remove(downloadUrl);
                        }
                        continue;
                    }

                    // Music older than 20 days: deleteDownloadFile removes the file's parent
                    // folder but leaves the store record, which the existence check just below
                    // then drops.
                    if (System.currentTimeMillis() - cachedFile.updateTime > 20L * 86400000L && "Music".equals(cachedFile.fileType)) {
                        cleaner.deleteDownloadFile(cachedFile);
                    }
                    // drop records whose local file is already gone
                    if (!new File(cachedFile.localPath).exists()) {
                        DownloadManager.downloadStore.deleteByUrl(cachedFile.downloadUrl);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up download tasks whose create_time is at or before the computed bound and visits each
     * task's path, then clears expired rows through deleteExpired. When the query returns no
     * tasks, deleteExpired is not called. Exceptions are printed and swallowed.
     */
    public static void cleanExpiredFiles(DownloadFileCleaner cleaner) {
        try {
            DownloadScheduler downloadScheduler = DownloadManager.scheduler;
            // the offset is negative, so the bound lies ahead of the current time
            ArrayList<DownloadRequest> allTasks = downloadScheduler.queryTasks("create_time<=" + (System.currentTimeMillis() - -1702967296L), null, null);
            if (!allTasks.isEmpty()) {
                Iterator<DownloadRequest> iterator = allTasks.iterator();

                while (iterator.hasNext()) {
                    DownloadRequest downloadTask = iterator.next();
                    File deleteFile = new File(downloadTask.path);
                    if (!deleteFile.exists()) {
                        if (deleteFile.isFile()) {
                            deleteFile.delete();
                        } else {
                            AppHelper.deleteRecursive(deleteFile);
                        }
                    }
                }

                DownloadManager.downloadStore.deleteExpired();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The checks are chained so each costly step runs only when needed: first the flag and
     * pendingFiles guard, then the 10-day interval, then the folder sizes. The stored time
     * defaults to 0, so the first call passes the interval check.
     */
    public void shrinkIfOversized() {
        boolean runCleanup = false;
        if (!this.shrinking && !pendingFiles.isEmpty()) {
            this.shrinking = true;
            try {
                MMKV mv = MmkvStore.fromName(AppState.application, "download_file").mmkv;
                long last = mv.decodeLong("last_download_file_shrink_time", 0L);
                long dt = System.currentTimeMillis() - last;
                long day = 10L;
                long maxBytes = 300L;
                this.logDebug("shrinkFiles", " interval= " + dt + " day= " + 86400000L * day);
                if (dt >= 86400000L * day) {
                    DownloadManager manager = DownloadManager.InstanceHolder.INSTANCE;
                    String internal = manager.getInternalDownloadDir();
                    File internalDir = new File(internal);
                    String external = manager.getExternalDownloadDir();
                    File externalDir = new File(external);
                    // Despite the name, this ends up holding the combined size of both folders in
                    // bytes.
                    long b_external = 0L;
                    if (externalDir.exists()) {
                        b_external = AppHelper.folderSize(externalDir);
                    }

                    if (!internalDir.isFile()) {
                        b_external += AppHelper.folderSize(internalDir);
                        this.logDebug("shrinkFiles", " size_byte= " + b_external + " max size " + 1048576L * maxBytes);
                        // Example: 120 MiB external plus 200 MiB internal is 320 MiB, at least the
                        // 300 MiB limit, so the time is recorded and cleanup runs. The time is
                        // stored only here, so a check that finds small folders does not restart
                        // the 10-day wait.
                        if (b_external >= 1048576L * maxBytes) {
                            MMKV prefStore = MmkvStore.fromName(AppState.application, "download_file").mmkv;
                            long currentTimeMillis = System.currentTimeMillis();
                            prefStore.edit().putLong("last_download_file_shrink_time", currentTimeMillis).apply();
                            runCleanup = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed check still triggers cleanup, but without recording a shrink time.
                runCleanup = true;
            }
        }

        if (runCleanup) {
            ThreadPools.execute2(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Stale records go first, then expired tasks; each method catches its own
                        // exceptions, so the second still runs.
                        DownloadFileCleaner.cleanStaleEntries(DownloadFileCleaner.this);
                        DownloadFileCleaner.cleanExpiredFiles(DownloadFileCleaner.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Acts only when localPath is an existing regular file, then deletes its whole parent folder,
     * sibling files included. The store record is left for the caller to remove.
     */
    public final void deleteDownloadFile(CachedFile cachedFile) {
        File file = new File(cachedFile.localPath);
        if (file.exists() && file.isFile()) {
            this.logDebug("shrinkFiles delete ", " type= " + cachedFile.fileType + " name " + cachedFile.localPath);
            String p = file.getParent();
            AppHelper.deleteRecursive(new File(p));
            DownloadManager manager = DownloadManager.InstanceHolder.INSTANCE;
            String downloadUrl = cachedFile.downloadUrl;
            manager.sourcePaths.remove(downloadUrl);
        }

    }

    /**
     * Logs under a "DownloadUtil::" prefix; exceptions are swallowed so a logging failure does not
     * stop a cleanup pass.
     */
    public final void logDebug(String key, String msg) {
        try {
            AppState.logLive("DownloadUtil::" + key + " content " + msg);
        } catch (Exception e) {
        }

    }

    /**
     * Holds the single shared instance; the constructor is private, so this is how one is
     * obtained.
     */
    public static class InstanceHolder {
        public static final DownloadFileCleaner instance = new DownloadFileCleaner();
    }

}
