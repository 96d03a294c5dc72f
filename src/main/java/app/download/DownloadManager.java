/*
 * Coordinates resource downloads through one shared instance. Requests are posted as messages to a
 * dedicated handler thread. There, startDownload checks whether the file for a URL is already on
 * disk and reports status 4 at once if so; otherwise it reuses or creates a DownloadRequest and
 * gives it to the DownloadScheduler. Local paths follow <download dir>/<type>/<md5>/, and lookup
 * results are cached per URL in sourcePaths. resolveFilePath batches CachedFile records, which are
 * written to the store once more than 10 calls have accumulated. init must run first, because the
 * store, scheduler and handler are static fields it sets; before that, the enqueue methods return
 * silently.
 */
package app.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import app.common.helper.AppHelper;
import app.context.AppState;
import app.logging.ThreadPools;
import app.ui.toast.Md5Utils;
import app.ui.toast.ThreadUtils;
import download.DownloadStore;
import download2.DownloadBase;
import app.storage2.StorageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DownloadManager implements DownloadBase.Listener
{
    // Holds the singleton instance, created on first access.
    public static class InstanceHolder
    {
        public static final DownloadManager INSTANCE = new DownloadManager();
    }

    public static DownloadManager getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Global listeners that hear every state change of a task lacking its own listener; guarded by
     * lock, and addListener keeps duplicates out.
     */
    public static ArrayList<DownloadStateListener> listeners = new ArrayList<>();

    /**
     * Message codes for DownloadHandler; UNSIP_STATE_CHANGED is public because UnzipErrorTask
     * posts it through sendMessage.
     */
    private static final int INITIAL_DOWNLOAD = 1;
    private static final int START_DOWNLOAD = 2;
    private static final int STOP_DOWNLOAD = 3;
    public static final int UNSIP_STATE_CHANGED = 4;
    private static final int PENDING_FOR_REMOVE = 5;

    /**
     * Both are assigned only in init, and the scheduler's queries and updates go through the same
     * store.
     */
    public static DownloadScheduler scheduler;
    public static DownloadStore downloadStore;

    public static Context context;
    public static String baseDir;
    /**
     * Where the MNN face model is downloaded from; StickerManager sets it from the sticker list
     * (and keeps it in the "mnn_model_resource_url" preference). Empty until then.
     */
    public static String mnnModelUrl = "";
    public static HandlerThread handlerThread;
    public static DownloadHandler handler;
    /**
     * The read lock is held while global listeners are notified and the write lock while they are
     * added or removed, so those methods never change the list mid-iteration.
     */
    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * CachedFile records waiting to be written, keyed by URL; queueTaskSave keeps the first record
     * per URL until flushPendingTasks empties the map.
     */
    public ConcurrentHashMap<String, CachedFile> pendingTasks = new ConcurrentHashMap<>();
    /**
     * Maps a URL to its resolved local path for the four cacheable types. An empty value records a
     * failed lookup, and lookupFile then answers false from it without checking the disk again.
     */
    public ConcurrentHashMap<String, String> sourcePaths = new ConcurrentHashMap<>();
    /**
     * Number of queueTaskSave calls since the last flush.
     */
    public volatile int pendingWrites;

    private DownloadManager()
    {
    }

    /**
     * Set up once at the app's start: the app context, the download store and the scheduler over it,
     * the internal download dir, and the handler thread that runs the queued downloads.
     */
    public static void init(Context appContext)
    {
        context = appContext;
        downloadStore = new DownloadStore(appContext);
        scheduler = new DownloadScheduler();
        scheduler.database = downloadStore;
        // Computing this also creates the internal download directory if it is missing.
        baseDir = getInstance().getInternalDownloadDir();
        handlerThread = new HandlerThread("DownloadManager");
        handlerThread.start();
        // The handler is bound to the thread's looper, so every queued message is handled on that
        // single thread, one at a time and in order.
        handler = getInstance().new DownloadHandler(handlerThread.getLooper());
    }

    /**
     * Writes one snapshot of pending records to the store in a single replaceSources call; a null
     * or empty snapshot writes nothing.
     */
    public static class SaveTask implements Runnable
    {
        public ConcurrentHashMap<String, CachedFile> records;

        public SaveTask(ConcurrentHashMap<String, CachedFile> records)
        {
            this.records = records;
        }

        @Override
        public void run()
        {
            if (records != null && !records.isEmpty())
            {
                downloadStore.replaceSources(records);
            }
        }
    }

    /**
     * Runs on the handler thread. A null info or an empty URL does nothing, and any exception is
     * printed and swallowed.
     */
    public static void startDownload(DownloadManager manager, DownloadInfo info, DownloadStateListener listener)
    {
        if (info == null)
        {
            return;
        }
        try
        {
            if (!TextUtils.isEmpty(info.downloadUrl))
            {
                String url = info.downloadUrl;
                String type = info.type;
                String tag = info.remarks;
                boolean needUnzip = info.unzip;
                // A non-empty outputDir counts as downloaded only if it holds a non-empty file or
                // a directory with at least one entry.
                boolean downloaded = !TextUtils.isEmpty(info.outputDir) && manager.isFileReady(info.outputDir);
                String filePath = null;
                if (!downloaded)
                {
                    // Falls back to the derived path for this URL and type. filePath is set only
                    // here, so when outputDir was already ready, getOrCreateTask keeps the given
                    // outputDir.
                    Pair<Boolean, String> pair = manager.lookupFile(url, type, info.extStorage);
                    if (pair.first)
                    {
                        filePath = pair.second;
                        downloaded = true;
                    }
                }
                if (downloaded)
                {
                    // 本地已有文件，直接通知下载完成（4）
                    DownloadRequest task = manager.getOrCreateTask(info, filePath);
                    // With the listener set and status 4, notifyStateChanged calls that listener
                    // right away on this thread, then drops it if the request counts as retryable
                    // or finished.
                    task.unzipStatus = needUnzip ? 1 : 0;
                    task.status = 4;
                    task.listener = listener;
                    manager.notifyStateChanged(task);
                }
                else
                {
                    try
                    {
                        // 下载人脸模型前先清空旧的模型目录
                        if ("faceModel".equals(type))
                        {
                            // The model directory is always taken from internal storage here,
                            // whatever info.extStorage says.
                            String modelDir = manager.getDownloadDir(type, false);
                            AppHelper.deleteRecursive(new File(modelDir));
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    ThreadUtils.postIo(new RecordStartTask(url, type, tag, System.currentTimeMillis()));
                    DownloadRequest task = manager.getOrCreateTask(info, null);
                    task.listener = listener;
                    // When this URL is already in the scheduler, getOrCreateTask returns the
                    // running request. A repeat call therefore only replaces that request's
                    // listener, and enqueue returns false without starting a second download.
                    scheduler.enqueue(task, manager);
                    DownloadFileCleaner.InstanceHolder.instance.shrinkIfOversized();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Logs only when isDebug is true; any failure inside the logger is ignored.
     */
    public static void logDebug(String tag, String content, boolean isDebug)
    {
        if (isDebug)
        {
            try
            {
                AppState.logLive("DownloadUtil::" + tag + " content " + content);
            } catch (Exception e)
            {
            }
        }
    }

    /**
     * Each message code expects its own payload type in msg.obj, and the sender must match it.
     */
    public class DownloadHandler extends Handler
    {
        public DownloadHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case INITIAL_DOWNLOAD:
                {
                    DownloadInfo loadInfo = (DownloadInfo)msg.obj;
                    // Messages from enqueueDownload carry no listener, so state changes go to the
                    // global listeners.
                    startDownload(DownloadManager.this,loadInfo, null);
                }
                break;

                case START_DOWNLOAD:
                {
                    Pair<DownloadInfo, DownloadStateListener> pair = (Pair<DownloadInfo, DownloadStateListener>)msg.obj;
                    startDownload(DownloadManager.this,pair.first, pair.second);
                }
                break;

                // Only marks a running task as stopped; a URL not in the scheduler is ignored, and
                // no thread is interrupted here.
                case STOP_DOWNLOAD:
                    String url = (String)msg.obj;
                    DownloadRequest task = scheduler.tasks.get(url);
                    if (task != null)
                    {
                        // 3: 停止下载
                        task.status = 3;
                    }
                    break;

                case UNSIP_STATE_CHANGED:
                    DownloadRequest newState = (DownloadRequest)msg.obj;
                    DownloadManager.this.notifyStateChanged(newState);
                    break;

                // The payload is a download URL. The matching source and download rows are deleted
                // from the store, then the local file or its whole directory tree is removed.
                case PENDING_FOR_REMOVE:
                {
                    String tag = (String)msg.obj;
                    // Single quotes are doubled to keep the SQL literal intact, e.g. a'b becomes
                    // 'a''b'.
                    ArrayList<CachedFile> cachedFiles = scheduler.queryCachedFiles("download_url='" + String.valueOf(tag).replace("'", "''") + "'", null, null);
                    CachedFile first = null;
                    if (cachedFiles.size() != 0)
                    {
                        first = cachedFiles.get(0);
                    }
                    // With no stored source row, nothing is deleted, not even the download row.
                    if (first != null)
                    {
                        try
                        {
                            downloadStore.deleteSourceByUrl(tag);
                            downloadStore.deleteByUrl(tag);
                            File file = new File(first.localPath);
                            if (file.exists())
                            {
                                if (file.isFile())
                                {
                                    file.delete();
                                } else
                                {
                                    AppHelper.deleteRecursive(file);
                                }
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Points each URL at sourcePath in DownloadFileCleaner.pendingFiles; an empty path or empty
     * list does nothing, and urls must not be null.
     */
    public static void updateUrlToSourceMapping(String sourcePath, ArrayList<String> urls)
    {
        if(!TextUtils.isEmpty(sourcePath) && !urls.isEmpty())
        {
            for(int n = 0; n < urls.size(); ++n)
            {
                DownloadFileCleaner.pendingFiles.put(urls.get(n), sourcePath);
            }
        }
    }

    /**
     * Returns the 32-character hash embedded in file names of the form md5_<hash>_.zip, otherwise
     * the MD5 of the whole URL; an empty URL gives an empty string.
     */
    public final String extractMd5(String downloadUrl)
    {
        if (TextUtils.isEmpty(downloadUrl))
        {
            return "";
        }

        String md5 = "";
        try
        {
            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
            // 41 is the shortest matching name: 4 for md5_, plus 32 for the hash, plus 5 for
            // _.zip. Shorter names go straight to hashing the URL.
            if (fileName.length() < 41)
            {
                md5 = Md5Utils.md5Of(downloadUrl);
                return md5;
            }

            String prefix = "md5_";
            String suffix = "_.zip";
            fileName = fileName.toLowerCase();
            int startIndex = fileName.indexOf(prefix) + prefix.length();
            int endIndex = fileName.indexOf(suffix);
            // indexOf returns -1 when md5_ is missing, so startIndex becomes 3, which is below 4
            // and means no prefix.
            if (startIndex < prefix.length())
            {
                md5 = "";
            }
            else
            {
                // Exactly 32 characters must lie between prefix and suffix; a missing suffix gives
                // endIndex -1 and fails this check too. Since the name was lowercased, an embedded
                // hash comes back lowercase.
                if (endIndex - startIndex != 32)
                {
                    md5 = "";
                }
                else
                {
                    md5 = fileName.substring(startIndex, endIndex);
                }
            }
        } catch (Exception e)
        {
            md5 = "";
        }
        // Every failure path, including exceptions, ends here and hashes the full URL instead.
        if (TextUtils.isEmpty(md5))
        {
            return Md5Utils.md5Of(downloadUrl);
        }

        return md5;
    }

    /**
     * Gives <download dir>/<type>/<md5>/ and creates the type directory on the way; an empty type
     * yields only <md5>/ because getDownloadDir returns an empty string.
     */
    public final String buildFilePath(String downloadUrl, String downType, boolean useExtStorage)
    {
        String md5 = extractMd5(downloadUrl);
        return getDownloadDir(downType, useExtStorage) + md5 + File.separator;
    }

    /**
     * Picks the external or internal base, appends the type and makes sure a directory exists
     * there, deleting a regular file that occupies the path. An empty type returns an empty string
     * and creates nothing.
     */
    public String getDownloadDir(String type, boolean extStorage)
    {
        if (TextUtils.isEmpty(type))
        {
            return "";
        }
        String downloadDir = null;
        if (extStorage)
        {
            downloadDir = getExternalDownloadDir() + type + File.separator;
        } else
        {
            downloadDir = getInternalDownloadDir() + type + File.separator;
        }
        File newDir = new File(downloadDir);
        if (newDir.exists())
        {
            if (newDir.isFile())
            {
                newDir.delete();
                newDir.mkdirs();
            }
        } else
        {
            newDir.mkdirs();
        }
        return downloadDir;
    }

    /**
     * Reuses the request for this URL from the scheduler's in-memory map, else from the stored
     * downloads table, else creates and stores a new one. In every case the temp path is reset to
     * <base>/tmp/<md5> and retryCount to 0.
     */
    public final DownloadRequest getOrCreateTask(DownloadInfo dti,String filePath)
    {
        DownloadScheduler scheduler = DownloadManager.scheduler;
        String downloadUrl = dti.downloadUrl;
        DownloadRequest task = scheduler.tasks.get(downloadUrl);
        if (task == null)
        {
            String selection = "download_url='" + String.valueOf(downloadUrl).replace("'", "''") + "'";
            ArrayList<DownloadRequest> tasks = scheduler.queryTasks(selection, null, null);
            if (tasks.size() != 0)
            {
                task = tasks.get(0);
            }
        }
        String url = dti.downloadUrl;
        StringBuilder unzipFile = new StringBuilder();
        String downloadDir = dti.extStorage ? getExternalDownloadDir() : getInternalDownloadDir();
        downloadDir += "tmp" + File.separator;
        File dirFile = new File(downloadDir);
        if (!dirFile.exists() || !dirFile.isDirectory())
        {
            dirFile.mkdirs();
        }
        // The temp path names a single file, the URL's md5, inside tmp, with no trailing
        // separator.
        downloadDir = unzipFile.append(downloadDir).append(extractMd5(url)).toString();
        if (task == null)
        {
            // outputDir is filled only for a new request whose caller left it empty, and a path
            // already found on disk wins over the derived path.
            if (TextUtils.isEmpty(dti.outputDir))
            {
                if (!TextUtils.isEmpty(filePath))
                {
                    dti.outputDir = filePath;
                } else
                {
                    dti.outputDir = buildFilePath(url, dti.type, dti.extStorage);
                }
            }
            task = new DownloadRequest(url, downloadDir, dti);
            // A new request is written to the store at once, so later calls find it through
            // queryTasks.
            downloadStore.insertDownload(task);
        }
        task.path = downloadDir;
        task.retryCount = 0;
        return task;
    }

    /**
     * Returns <legacy cache dir>/download/, created if missing; the internal type directories and
     * tmp live under it.
     */
    public final String getInternalDownloadDir()
    {
        File platformCacheDir = StorageHelper.getLegacyCacheFile("", true, false);
        String baseDirPath = platformCacheDir.getAbsolutePath();
        String downloadDir = baseDirPath + File.separator + "download" + File.separator;
        File dirFile = new File(downloadDir);
        if (!dirFile.exists() || !dirFile.isDirectory())
        {
            dirFile.mkdirs();
        }
        return downloadDir;
    }

    /**
     * Uses the external Download files path when storage is available, else the same location as
     * getInternalDownloadDir; a regular file in the way is replaced by a directory.
     */
    public final String getExternalDownloadDir()
    {
        String extDir = null;
        if (StorageHelper.isStorageAvailable())
        {
            extDir = StorageHelper.getFilesPath("Download", true, false) + File.separator;
        }
        if (extDir == null)
        {
            File platformCacheDir = StorageHelper.getLegacyCacheFile("", true, false);
            extDir = platformCacheDir.getAbsolutePath() + File.separator + "download" + File.separator;
        }
        File newDir = new File(extDir);
        if (newDir.exists())
        {
            if (newDir.isFile())
            {
                newDir.delete();
                newDir.mkdirs();
            }
        } else
        {
            newDir.mkdirs();
        }
        return extDir;
    }

    /**
     * True only while the scheduler's map holds this URL, from enqueue until remove; rows that
     * exist only in the store do not count.
     */
    public boolean hasTask(String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return false;
        }
        DownloadRequest task = scheduler.tasks.get(url);
        if (task != null)
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Ready means a non-empty regular file, or a directory with at least one entry even if that
     * entry is empty; a missing path is not ready.
     */
    public boolean isFileReady(String filePath) {
        boolean isDir = false;
        File checkFile = new File(filePath);
        boolean ok = checkFile.exists();
        if (ok)
        {
            isDir = checkFile.isFile();
            if (isDir)
            {
                ok = checkFile.length() != 0L;
            } else
            {
                isDir = checkFile.isDirectory();
                if (isDir)
                {
                    File[] files = checkFile.listFiles();
                    ok = files != null && files.length > 0;
                } else
                {
                    ok = false;
                }
            }
        }
        return ok;
    }

    /**
     * Only these four types are cached, so lookups for other types check the disk on every call.
     * typeStr must be non-null, because a switch on a null String throws.
     */
    public final void storeSourcePath(String typeStr, String downloadUrl, String filePath)
    {
        boolean isValid = true;
        switch (typeStr)
        {
            case "faceModel":
            case "frameSrc":
            case "stickerSrc":
            case "engineSrc":
                break;
            default:
                isValid = false;
        }
        if (isValid)
        {
            sourcePaths.put(downloadUrl, filePath);
        }
    }

    /**
     * Rejects an empty url or type1, then returns lookupFile's found flag.
     */
    public boolean checkDownloaded(String url, String type1, String type2, boolean extStorage)
    {
        if (TextUtils.isEmpty(type1) || TextUtils.isEmpty(url))
        {
            return false;
        }

        Pair<Boolean,String> pair = lookupFile(url,type1,extStorage);
        return pair.first;
    }

    /**
     * Answers from sourcePaths when the URL is cached. Otherwise it derives the path, checks it on
     * disk and, for cacheable types, caches the outcome: the path on success or an empty string on
     * failure. Example: a first stickerSrc lookup before the file exists caches an empty string,
     * and later lookups for that URL return false from the cache.
     */
    public Pair<Boolean,String> lookupFile(String url, String typeStr, boolean extStorage)
    {
        //根据url从缓存或本地目录中获取文件的本地路径
        if (TextUtils.isEmpty(typeStr) || TextUtils.isEmpty(url))
        {
            return new Pair<>(false, "");
        } else
        {
            String localPath = null;
            if (sourcePaths.containsKey(url))
            {
                localPath = sourcePaths.get(url);
                if(TextUtils.isEmpty(localPath))
                {
                    return new Pair<>(false, "");
                }
                else
                {
                    return new Pair<>(true, localPath);
                }
            }
            else
            {
                Pair<Boolean, String> result;
                if (TextUtils.isEmpty(typeStr) || TextUtils.isEmpty(url)) {
                    result = new Pair(false,"");
                    localPath = "";
                } else {
                    localPath = buildFilePath(url, typeStr, extStorage);
                    if (isFileReady(localPath)) {
                        result = new Pair(true,localPath);
                    } else {
                        result = new Pair(false,localPath);
                    }
                }
                if(result.first)
                {
                    storeSourcePath(typeStr,url,result.second);
                    return result;
                }
                else
                {
                    storeSourcePath(typeStr,url,"");
                    return new Pair(false,"");
                }
            }
        }
    }

    public boolean isDownloaded(String url, String downloadType, boolean extStorage)
    {
        return checkDownloaded(url, downloadType, "", extStorage);
    }

    public String getFilePath(String url, String downloadType, boolean extStorage)
    {
        return resolveFilePath(url, downloadType, "", extStorage);
    }

    /**
     * Returns the found path or an empty string; every call, found or not, also queues a
     * CachedFile record with that result.
     */
    public String resolveFilePath(String url, String downloadType, String docId, boolean extStorage)
    {
        Pair<Boolean,String> pair = lookupFile(url,downloadType,extStorage);
        String result;
        if(!pair.first || TextUtils.isEmpty(pair.second))
        {
            result = "";
        }
        else
        {
            result = pair.second;
        }

        queueTaskSave(url,downloadType,docId,result);
        return result;
    }

    /**
     * Hands the download to the handler thread. It is dropped silently when the URL is empty, the
     * handler is missing or its thread has stopped; info must not be null.
     */
    public void enqueueDownload(DownloadInfo info)
    {
        if(TextUtils.isEmpty(info.downloadUrl) || handler == null || !handlerThread.isAlive())
        {
            return;
        }

        handler.sendMessage(handler.obtainMessage(INITIAL_DOWNLOAD, info));
    }

    /**
     * Like enqueueDownload, but this listener receives the task's state changes instead of the
     * global listeners.
     */
    public void enqueueWithListener(DownloadInfo info, DownloadStateListener listener)
    {
        if(TextUtils.isEmpty(info.downloadUrl) || handler == null || !handlerThread.isAlive())
        {
            return;
        }

        handler.sendMessage(handler.obtainMessage(START_DOWNLOAD, new Pair(info,listener)));
    }

    /**
     * The stop is applied on the handler thread, after any messages queued earlier.
     */
    public void markTaskStopped(String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return;
        }

        if (handler == null || !DownloadManager.handlerThread.isAlive())
        {
            return;
        }
        handler.sendMessage(handler.obtainMessage(STOP_DOWNLOAD, url));
    }

    /**
     * Used for UNSIP_STATE_CHANGED, whose handler passes the request to notifyStateChanged on the
     * handler thread.
     */
    public final void sendMessage(int what, DownloadRequest task)
    {
        if (handler == null || !DownloadManager.handlerThread.isAlive())
        {
            return;
        }
        handler.sendMessage(handler.obtainMessage(what, task));
    }

    /**
     * A task's own listener receives the change alone and is cleared once isRetryable() or
     * isFinished() is true or status is 3, so it gets no later calls. Without one, each global
     * listener is called in turn under the read lock, and an exception from one skips the rest.
     */
    public final void notifyStateChanged(DownloadRequest task)
    {
        if (task.listener != null)
        {
            task.listener.onDownloadStateChanged(task);
            // 3: 停止下载
            if (task.isRetryable() || task.isFinished() || task.status == 3)
            {
                task.listener = null;
            }
        } else
        {
            lock.readLock().lock();
            try
            {
                for (DownloadStateListener listener : listeners)
                {
                    listener.onDownloadStateChanged(task);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            lock.readLock().unlock();
        }
    }

    /**
     * A listener already present, judged by equals, is not added again.
     */
    public void addListener(DownloadStateListener listener)
    {
        lock.writeLock().lock();
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
        lock.writeLock().unlock();
    }

    public void removeListener(DownloadStateListener listener)
    {
        lock.writeLock().lock();
        listeners.remove(listener);
        lock.writeLock().unlock();
    }

    /**
     * Synchronized so the counter and the map change together. The first record for a URL is kept
     * until a flush, and a ReportUserTask is posted on every call. Example: 11 calls covering 3
     * URLs take pendingWrites to 11, which exceeds 10 and flushes 3 records.
     */
    public final synchronized void queueTaskSave(String url, String type, String id, String localPath)
    {
        ++pendingWrites;
        if (!pendingTasks.containsKey(url))
        {
            CachedFile.Builder builder = new CachedFile.Builder(url);
            builder.localPath = localPath;
            builder.fileType = type;
            builder.fileId = id;
            pendingTasks.put(url, new CachedFile(builder));
        }

        ThreadUtils.postIo(new ReportUserTask(url));
        if (pendingWrites > 10)
        {
            flushPendingTasks();
        }

    }

    /**
     * Copies the pending records into a new map and clears the original, so SaveTask writes a
     * snapshot while new records collect in the emptied map; the counter restarts at 0.
     */
    public final void flushPendingTasks()
    {
        ConcurrentHashMap<String, CachedFile> tasksClone = new ConcurrentHashMap<>();
        tasksClone.putAll(pendingTasks);
        pendingTasks.clear();
        pendingWrites = 0;
        ThreadPools.execute2(new SaveTask(tasksClone));
    }
}
