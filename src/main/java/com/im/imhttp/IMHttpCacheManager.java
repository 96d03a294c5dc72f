/*
 * Caches HTTP results in memory in two maps, one holding response text and one holding paths of
 * downloaded files, each keyed by a digest of the URL and holding items through SoftReference so
 * the garbage collector may clear them. One ReentrantReadWriteLock guards both maps and the lazily
 * chosen cache directory. Callers share the instance from getInstance, store with putContentCache
 * or putFileCache, read with getContentCache or getFileCache, and prune with clearCache. Expiry
 * lives in CMHttpCacheItem: file items age from their file's last-modified time, content items
 * only by becoming invalid.
 */
package com.im.imhttp;

import android.app.Application;
import android.os.Environment;

import app.params.ParamEncoder;

import app.user.callbacks.UiHelper;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class IMHttpCacheManager
{
    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static IMHttpCacheManager singleton;
    private String mCachePath = null;
    private ReentrantReadWriteLock mLock = null;
    /**
     * Keys are digests from calcUrlCacheKey; a value's referent can turn null at any time, so
     * readers check both the reference and its referent.
     */
    private Map<String, SoftReference<CMHttpCacheItem>> mFileCaches = null;
    private Map<String, SoftReference<CMHttpCacheItem>> mContentCaches = null;

    public IMHttpCacheManager()
    {
        super();
        mLock = new ReentrantReadWriteLock();
        mFileCaches = new HashMap<String, SoftReference<CMHttpCacheItem>>();
        mContentCaches = new HashMap<String, SoftReference<CMHttpCacheItem>>();
    }

    public static IMHttpCacheManager getInstance()
    {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating one.
        if(singleton == null) {
            Object lock = IMHttpCacheManager.class;
            synchronized(lock) {
                if(IMHttpCacheManager.singleton == null) {
                    IMHttpCacheManager.singleton = new IMHttpCacheManager();
                }
            }
        }

        return IMHttpCacheManager.singleton;
    }

    /**
     * URLs that IMUrl.getUrl(true, false) renders to the same string share one key. An invalid
     * URL, an empty rendering or an empty digest gives null, and each caller here treats null as
     * no key and does nothing.
     */
    public String calcUrlCacheKey(String url)
    {
        IMUrl imUrl = new IMUrl(url);
        if(imUrl.isInvalid()) {
            return null;
        }

        url = imUrl.getUrl(true, false);
        if(url != null && !url.isEmpty()) {
            url = IMHttpHelper.getStringMD5(url);
            if(url != null && url.length() > 0) {
                return url;
            }
        }

        return null;
    }

    public void clearAllContentCache()
    {
        // Only the content map is emptied; file entries and files on disk are untouched.
        this.mLock.writeLock().lock();
        if(this.mContentCaches != null) {
            this.mContentCaches.clear();
        }

        this.mLock.writeLock().unlock();
    }

    /**
     * Deletes the directory's contents depth-first but keeps the directory itself; a null or empty
     * path, a missing path or a regular file returns without touching the map.
     */
    public void clearAllFileCache(String path)
    {
        if(path != null) {
            if(path.length() <= 0) {
            }
            else {
                File dir = new File(path);
                if(!dir.exists()) {
                    return;
                }

                if(!dir.isDirectory()) {
                    return;
                }

                // The recursive call below locks the write lock again from the same thread; this
                // works because the write lock of ReentrantReadWriteLock is reentrant, and each
                // nested unlock undoes only its own lock.
                this.mLock.writeLock().lock();
                File[] files = dir.listFiles();
                if(files != null && files.length > 0) {
                    int i = 0;
                    while(i < files.length) {
                        if(files[i].isFile()) {
                            files[i].delete();
                        }
                        else if(files[i].isDirectory()) {
                            // The subdirectory is emptied first because File.delete removes a
                            // directory only when it is empty.
                            this.clearAllFileCache(files[i].getAbsolutePath());
                            files[i].delete();
                        }

                        ++i;
                    }
                }

                // The file map is cleared at every level of recursion, whether or not each delete
                // succeeded, since their results are not checked.
                this.mFileCaches.clear();
                this.mLock.writeLock().unlock();
            }
        }
    }

    public void clearCache(boolean all)
    {
        // With all true, files under getCachePath are deleted and the content map emptied, and a
        // null cache path makes the file step do nothing; otherwise only expired or collected
        // entries are dropped.
        if(all) {
            this.clearAllFileCache(this.getCachePath());
            this.clearAllContentCache();
        }
        else {
            this.clearExpiredFileCache();
            this.clearExpiredContentCache();
        }
    }

    public void clearExpiredContentCache()
    {
        this.mLock.writeLock().lock();
        if(this.mContentCaches != null && !this.mContentCaches.isEmpty()) {
            Iterator<Map.Entry<String, SoftReference<CMHttpCacheItem>>> iterator = this.mContentCaches.entrySet().iterator();
            while(iterator.hasNext()) {
                // An entry goes when its reference is null, its referent was collected or the item
                // reports expired; no file is deleted for content entries.
                SoftReference<CMHttpCacheItem> reference = iterator.next().getValue();
                if(reference == null) {
                    iterator.remove();
                    continue;
                }

                CMHttpCacheItem item = reference.get();
                if(item != null && !item.isExpired()) {
                    continue;
                }

                iterator.remove();
            }
        }

        this.mLock.writeLock().unlock();
    }

    public void clearExpiredFileCache()
    {
        this.mLock.writeLock().lock();
        if(this.mFileCaches != null && !this.mFileCaches.isEmpty()) {
            Iterator<Map.Entry<String, SoftReference<CMHttpCacheItem>>> iterator = this.mFileCaches.entrySet().iterator();
            while(iterator.hasNext()) {
                SoftReference<CMHttpCacheItem> reference = iterator.next().getValue();
                if(reference == null) {
                    iterator.remove();
                    continue;
                }

                // A collected item is dropped without deleting any file, because its path went
                // with it.
                CMHttpCacheItem item = reference.get();
                if(item == null) {
                    iterator.remove();
                    continue;
                }

                // An expired item deletes its backing file through remove before its entry is
                // dropped; the delete result is ignored.
                if(item.isExpired()) {
                    item.remove();
                    iterator.remove();
                }
            }
        }

        this.mLock.writeLock().unlock();
    }

    public String getCachePath()
    {
        // Once set, the path is returned without locking; a null Application returns null and
        // stores nothing, so a later call tries again.
        if(this.mCachePath != null) {
            return this.mCachePath;
        }

        Application application = IMHttpHelper.getApplication();
        if(application == null) {
            return null;
        }

        // This takes the write lock, so getCachePath must not be reached while the same thread
        // holds the read lock: a ReentrantReadWriteLock read lock cannot be upgraded and the call
        // would block.
        this.mLock.writeLock().lock();
        // Checked again under the lock so that threads racing past the first check choose and
        // create the directory only once.
        if(this.mCachePath != null) {
            this.mLock.writeLock().unlock();
            return this.mCachePath;
        }

        // External cache is used when external storage is mounted or not removable; otherwise, or
        // when that path is empty or UiHelper.fileExists rejects it, the internal cache directory
        // is tried.
        String path = "mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable() ? application.getExternalCacheDir().getPath() : null;
        if(path == null || path.isEmpty() || !UiHelper.fileExists(path)) {
            path = application.getCacheDir().getPath();
            if(!UiHelper.fileExists(path)) {
                path = null;
            }
        }

        // When neither cache directory is usable, the fixed fallback /sdcard/IM is created and
        // used.
        if(path == null || path.isEmpty()) {
            path = "/sdcard/IM";
            File fallbackDir = new File(path);
            if(!fallbackDir.exists()) {
                fallbackDir.mkdirs();
            }
        }

        // Every cache path ends in the cmhttp subdirectory joined by ParamEncoder.joinPath, which
        // is created if absent.
        this.mCachePath = ParamEncoder.joinPath(path, "/cmhttp");
        File cacheDir = new File(this.mCachePath);
        if(!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        this.mLock.writeLock().unlock();
        return this.mCachePath;
    }

    public String getContentCache(String url)
    {
        String content = null;
        if(url != null && !url.isEmpty()) {
            // Lookups run under the read lock so several can proceed at once; only the key is
            // computed here, so no write-lock section is entered.
            this.mLock.readLock().lock();
            String key = this.calcUrlCacheKey(url);
            if(key != null && key.length() > 0) {
                SoftReference<CMHttpCacheItem> reference = this.mContentCaches.get(key);
                if(reference != null) {
                    CMHttpCacheItem item = reference.get();
                    if(item != null) {
                        if(item.isExpired()) {
                            item.remove();
                            this.mContentCaches.remove(item);
                        }
                        else {
                            // Text is returned only for a live, unexpired item; a missing key, a
                            // collected referent or an expired item leaves the result null.
                            content = item.mContent;
                        }
                    }
                }
            }

            this.mLock.readLock().unlock();
        }

        return content;
    }

    public String getFileCache(String url)
    {
        String path = null;
        if(url != null && !url.isEmpty()) {
            this.mLock.readLock().lock();
            String key = this.calcUrlCacheKey(url);
            if(key != null && key.length() > 0) {
                SoftReference<CMHttpCacheItem> reference = this.mFileCaches.get(key);
                if(reference != null) {
                    CMHttpCacheItem item = reference.get();
                    if(item != null) {
                        if(item.isExpired()) {
                            item.remove();
                            this.mFileCaches.remove(item);
                        }
                        else {
                            // The returned value is the stored path; isExpired treats it as fresh
                            // only while that file exists and its last-modified time plus mTimeout
                            // is still ahead.
                            path = item.mPath;
                        }
                    }
                }
            }

            this.mLock.readLock().unlock();
        }

        return path;
    }

    public String getHostCachePath(String url)
    {
        IMUrl imUrl = new IMUrl(url);
        if(imUrl.isInvalid()) {
            return null;
        }

        // The result depends only on the URL's host: every URL on one host maps to the same
        // cachePath/<digest of host>, and a null cache path gives null.
        String hostHash = IMHttpHelper.getStringMD5(imUrl.mHost);
        if(hostHash != null && (hostHash.length() > 0)) {
            String cachePath = this.getCachePath();
            if(cachePath != null && !cachePath.isEmpty()) {
                return cachePath + "/" + hostHash;
            }
        }

        return null;
    }

    public boolean putContentCache(String mUrl, String mContent, long mTimeout)
    {
        if(new IMUrl(mUrl).isInvalid()) {
            return false;
        }

        if(mContent == null) {
            return false;
        }

        if(mTimeout <= 0) {
            return false;
        }

        // The host cache path is only a gate here: it must be non-null and non-empty, which fails
        // when no cache directory can be found, and the value is then replaced by the URL key.
        String key = this.getHostCachePath(mUrl);
        if(key != null) {
            if(key.isEmpty()) {
            }
            else {
                key = this.calcUrlCacheKey(mUrl);
                if(key != null) {
                    if(!key.isEmpty()) {
                        this.mLock.writeLock().lock();
                        SoftReference<CMHttpCacheItem> reference = this.mContentCaches.get(key);
                        CMHttpCacheItem item = reference == null ? null : reference.get();
                        // A live item for the key is reused and overwritten; a missing or
                        // collected one is replaced by a new item in a new SoftReference, which is
                        // what gets put back.
                        if(item == null) {
                            item = new CMHttpCacheItem();
                            reference = new SoftReference<>(item);
                        }
                        item.mUrl = mUrl;
                        item.mTimeout = mTimeout;
                        item.mContent = mContent;
                        this.mContentCaches.put(key, reference);
                        this.mLock.writeLock().unlock();
                        return true;
                    }
                }

                return false;
            }
        }

        return false;
    }

    public boolean putFileCache(String mUrl, String mPath, long mTimeout)
    {
        if(new IMUrl(mUrl).isInvalid()) {
            return false;
        }

        if(mPath == null) {
            return false;
        }

        if(mTimeout <= 0) {
            return false;
        }

        String key = this.getHostCachePath(mUrl);
        if(key != null) {
            if(key.isEmpty()) {
            }
            else {
                key = this.calcUrlCacheKey(mUrl);
                if(key != null) {
                    if(!key.isEmpty()) {
                        this.mLock.writeLock().lock();
                        SoftReference<CMHttpCacheItem> reference = this.mFileCaches.get(key);
                        CMHttpCacheItem item = reference == null ? null : reference.get();
                        if(item == null) {
                            item = new CMHttpCacheItem();
                            reference = new SoftReference<>(item);
                        }
                        item.mUrl = mUrl;
                        // mTimeout is in milliseconds because isExpired adds it to
                        // File.lastModified; 60000 keeps a file fresh for one minute after its
                        // last write.
                        item.mTimeout = mTimeout;
                        // Nothing here checks that the file exists, but isExpired treats a missing
                        // file as expired.
                        item.mPath = mPath;
                        this.mFileCaches.put(key, reference);
                        this.mLock.writeLock().unlock();
                        return true;
                    }
                }

                return false;
            }
        }

        return false;
    }

    public boolean removeContentCache(String url)
    {
        if(new IMUrl(url).isInvalid()) {
            return false;
        }

        url = this.calcUrlCacheKey(url);
        if(url != null) {
            if(!url.isEmpty()) {
                this.mLock.writeLock().lock();
                this.mContentCaches.remove(url);
                this.mLock.writeLock().unlock();
                // True whenever a key can be computed, whether or not an entry existed.
                return true;
            }
        }

        return false;
    }

    public boolean removeFileCache(String url)
    {
        // Removes the map entry and deletes the item's file, then deletes the file at the host
        // cache path; true if either step succeeded or had nothing to do.
        boolean removed = false;
        if(new IMUrl(url).isInvalid()) {
            return false;
        }

        String key = this.calcUrlCacheKey(url);
        if(key != null && !key.isEmpty()) {
            this.mLock.writeLock().lock();
            SoftReference<CMHttpCacheItem> reference = this.mFileCaches.remove(key);
            CMHttpCacheItem item;
            boolean itemRemoved;
            if(reference != null && (item = reference.get()) != null) {
                itemRemoved = item.remove();
            }
            else {
                // No live item means nothing to delete, which counts as success.
                itemRemoved = true;
            }

            this.mLock.writeLock().unlock();
            // The host path is computed and its file deleted after the lock is released.
            String hostCachePath = this.getHostCachePath(url);
            File hostFile;
            boolean fileDeleted;
            if(hostCachePath != null && !hostCachePath.isEmpty() && (hostFile = new File(hostCachePath)).exists() && hostFile.isFile()) {
                fileDeleted = hostFile.delete();
            }
            else {
                fileDeleted = true;
            }

            // For example, with no map entry and no host file both flags are true; the result is
            // false only when a live item's remove returned false and an existing host file failed
            // to delete.
            if(itemRemoved || fileDeleted) {
                removed = true;
            }
        }

        return removed;
    }

    /**
     * One cache entry: a content item sets mUrl, mContent and mTimeout, a file item sets mUrl,
     * mPath and mTimeout.
     */
    public static class CMHttpCacheItem
    {
        public String mPath;
        public long mTimeout;
        public String mUrl;
        public String mContent;

        public CMHttpCacheItem() {
            super();
        }

        /**
         * An invalid item is expired, and any item with content never expires by time. A path item
         * is fresh only while its regular file exists and now is below lastModified + mTimeout:
         * lastModified 1,000,000 with timeout 60,000 stays fresh through 1,059,999.
         */
        public boolean isExpired() {
            if(this.isInvalid()) {
                return true;
            }

            if(this.mContent != null) {
                return false;
            }

            if(this.mPath != null) {
                if(!this.mPath.isEmpty()) {
                    File file = new File(this.mPath);
                    if(file.exists()) {
                        if(file.isFile()) {
                            if(System.currentTimeMillis() < file.lastModified() + this.mTimeout) {
                                return false;
                            }

                            return true;
                        }

                        return true;
                    }

                    return true;
                }

                return true;
            }

            return true;
        }

        /**
         * Invalid when mUrl is null or empty, or when there is neither a non-empty path nor
         * content; an empty content string still counts as content.
         */
        public boolean isInvalid() {
            if(this.mUrl != null) {
                if(!this.mUrl.isEmpty()) {
                    if(this.mPath == null || (this.mPath.isEmpty())) {
                        if(this.mContent == null) {
                            return true;
                        }

                        return false;
                    }

                    return false;
                }

                return true;
            }

            return true;
        }

        /**
         * Deletes the file at mPath only when it is an existing regular file and returns
         * File.delete's result; a content-only item, an empty path, a missing file or a directory
         * gives false.
         */
        public boolean remove() {
            if(this.mPath != null) {
                if(!this.mPath.isEmpty()) {
                    File file = new File(this.mPath);
                    if(file.exists()) {
                        if(file.isFile()) {
                            return file.delete();
                        }

                        return false;
                    }

                    return false;
                }

                return false;
            }

            return false;
        }
    }
}
