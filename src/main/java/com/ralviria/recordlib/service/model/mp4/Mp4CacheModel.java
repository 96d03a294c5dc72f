/*
 * Keeps a process-wide list of recorded MP4 entries and persists it with Java serialization to a
 * file in a cache directory. The singleton's constructor loads that list once under a shared file
 * lock, resets every entry's state and upload start time, and writes it back. newMp4Bean only sets
 * the current entry, saveCurrentMp4 adds it to the list, and resetCurrentMP4 drops it. Entries are
 * matched by path plus name, ignoring case. Changes reach disk through save, which rewrites the
 * whole file; remove does not save and leaves that to its callers.
 */
package com.ralviria.recordlib.service.model.mp4;

import app.ui.toast.ThreadUtils;

import android.text.TextUtils;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Mp4CacheModel {

    /**
     * The singleton, and with it the disk read in the constructor, is created on first access to
     * instance, normally through getInstance.
     */
    public static final class InstanceHolder {

        public static final Mp4CacheModel instance = new Mp4CacheModel();
    }

    public static Mp4CacheModel getInstance() {
        return InstanceHolder.instance;
    }

    private static final String CACHED_FILE = "cache_list";
    private List<Mp4Bean> mListBean;
    /**
     * Held apart from mListBean until saveCurrentMp4 adds it.
     */
    private Mp4Bean mCurrentMp4;
    private String mCacheDirPath;

    public Mp4Bean currentMp4() {
        return mCurrentMp4;
    }

    public List<Mp4Bean> getCachedVideos() {
        // Returns a shallow copy. Callers may reorder or drop items without touching the cache,
        // but the Mp4Bean objects themselves are shared.
        return (List<Mp4Bean>) ((ArrayList<Mp4Bean>) (mListBean)).clone();
    }

    /**
     * Sets the new entry as current without adding it to the list or saving. The file is written
     * only once saveCurrentMp4 runs.
     */
    public Mp4Bean newMp4Bean(String tag) {
        Mp4Bean mp4Bean = new Mp4Bean();
        mp4Bean.name = ".mp4";
        mp4Bean.path = getMp4CacheDir();
        mp4Bean.width = 3;
        mp4Bean.height = 4;
        mp4Bean.tagName = tag;
        setCurrentMp4(mp4Bean);
        return mp4Bean;
    }

    public boolean remove(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File f;
        Mp4Bean mp4;
        // Returning right after mListBean.remove stops the iterator from continuing over a
        // modified list. Only the first match is removed and its file deleted.
        for (Iterator<Mp4Bean> iterator = mListBean.iterator(); iterator.hasNext(); ) {
            mp4 = iterator.next();
            String str1 = mp4.path.concat(mp4.name);
            if (path.equalsIgnoreCase(str1)) {
                f = new File(str1);
                if (f.exists()) {
                    f.delete();
                }
                return mListBean.remove(mp4);
            }
        }
        return false;
    }

    public void resetCurrentMP4() {
        if (mCurrentMp4 == null) {
            return;
        }
        // Once an entry is current, the finally block clears it and saves the list, even on the
        // early return for an empty path.
        try {
            final String path = mCurrentMp4.path.concat(mCurrentMp4.name);
            if (TextUtils.isEmpty(path)) {
                return;
            }
            remove(path);
            ThreadUtils.postIo(new Runnable() {
                @Override
                public void run() {
                }
            });
        } finally {
            mCurrentMp4 = null;
            save();
        }
    }

    public void saveCurrentMp4() {
        // The contains check keeps a second call from adding the same entry twice or saving
        // needlessly.
        if ((mCurrentMp4 != null) && (!mListBean.contains(mCurrentMp4))) {
            mListBean.add(mCurrentMp4);
            save();
        }
    }

    public void setCurrentMp4(Mp4Bean mp4) {
        mCurrentMp4 = mp4;
    }

    public void setUploaded(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Saves only when an entry was actually removed; an unknown path changes nothing.
        if (remove(path)) {
            save();
        }
    }

    public void updateMp4State(String path, int state, long uploadTime) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Updates only the first entry whose full path matches, then saves and stops. No match
        // means no save.
        for (Mp4Bean mp4 : mListBean) {
            String str = mp4.path.concat(mp4.name);
            if (str.equalsIgnoreCase(path)) {
                mp4.state = state;
                mp4.uploadBegTime = uploadTime;
                save();
                return;
            }
        }
    }

    private Mp4CacheModel() {
        Object cached = null;
        File f = new File(getMp4CacheDir(), CACHED_FILE);
        if (f.exists()) {
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            FileLock fileLock = null;
            try {
                // Missing-file, truncated-stream and other I/O errors are only logged. Any other
                // Exception, such as a class that can no longer be deserialized, deletes the cache
                // file.
                fis = new FileInputStream(f);
                // A shared lock over the whole range lets other readers in while holding off the
                // exclusive lock taken in save.
                fileLock = fis.getChannel().lock(0L, Long.MAX_VALUE, true);
                ois = new ObjectInputStream(fis);
                cached = ois.readUnshared();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (EOFException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // unreadable cache content: drop the file
                f.delete();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (fileLock != null) {
                    try {
                        fileLock.release();
                    } catch (IOException e) {
                    }
                }
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                    }
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        if (cached != null) {
            mListBean = (ArrayList<Mp4Bean>) cached;
        }
        if (mListBean == null) {
            mListBean = new ArrayList<Mp4Bean>();
        } else {
            // Every loaded entry is reset to state 2 with no upload start time, and the reset list
            // is written back. An empty or missing list is not saved.
            for (Mp4Bean mp4 : mListBean) {
                mp4.state = 2;
                mp4.uploadBegTime = 0L;
            }
            if (!mListBean.isEmpty()) {
                save();
            }
        }
    }

    /**
     * Builds the directory path once and caches it, creating the directory if absent and replacing
     * a plain file of that name with a directory.
     */
    private String getMp4CacheDir() {
        if (TextUtils.isEmpty(mCacheDirPath)) {
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append("");
            localStringBuilder.append(File.separatorChar);
            localStringBuilder.append("mp4_");
            localStringBuilder.append("");
            localStringBuilder.append(File.separatorChar);
            mCacheDirPath = localStringBuilder.toString();
            File localFile = new File(mCacheDirPath);
            if (!localFile.exists()) {
                localFile.mkdirs();
            } else if (!localFile.isDirectory()) {
                localFile.delete();
                localFile.mkdirs();
            }
        }
        return mCacheDirPath;
    }

    private void save() {
        // Opening the FileOutputStream truncates the file; the whole list is then serialized under
        // an exclusive lock, and errors are only logged.
        ArrayList<Mp4Bean> list = (ArrayList<Mp4Bean>) mListBean;
        File f = new File(getMp4CacheDir(), CACHED_FILE);
        if (list != null) {
            if (!f.exists()) {
                try {
                    f.createNewFile();
                } catch (IOException e) {
                }
            }
            FileLock fileLock = null;
            FileOutputStream fos = null;
            ObjectOutputStream oos = null;
            try {
                fos = new FileOutputStream(f);
                oos = new ObjectOutputStream(fos);
                fileLock = fos.getChannel().lock();
                oos.writeUnshared(list);
                oos.flush();
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } finally {
                // Teardown resets the object stream, releases the lock, then closes both streams.
                // Each failure is ignored so the later steps still run.
                if (oos != null) {
                    try {
                        oos.reset();
                    } catch (IOException e) {
                    }
                }
                if (fileLock != null) {
                    try {
                        fileLock.release();
                    } catch (IOException e) {
                    }
                }
                if (oos != null) {
                    try {
                        oos.close();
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
    }

}
