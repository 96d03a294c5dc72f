/*
 * Keeps a set of listeners of type T and fans data out to them through the subclass's
 * notifyListener. A lone listener sits in mMainListener and is called without taking the lock.
 * Adding a second listener moves both into mListeners under the write lock, and from then on
 * notification walks the set under the read lock. After setFinishFlag, every notifyListeners call
 * returns at once.
 */
package com.ralviria.recordlib.service.model.base;

import java.util.HashSet;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class ListenerManager<T> {
    private ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();
    private HashSet<T> mListeners = new HashSet<T>();
    // 只有一个监听者时直接保存在这里，不经过集合和锁
    private volatile T mMainListener;
    private volatile boolean mFinishFlag = false;

    public void addListener(final T listener) {

        if (listener == null) {
            return;
        }
        mLock.writeLock().lock();
        // Adding the current main listener again leaves a set holding only that one listener,
        // since the set ignores the duplicate.
        if (mMainListener != null) {
            mListeners.add(mMainListener);
            mListeners.add(listener);

            mMainListener = null;
        } else {
            mMainListener = listener;
        }
        mLock.writeLock().unlock();
    }

    public boolean isEmpty() {
        mLock.readLock().lock();
        final boolean isEmpty = mListeners.isEmpty() && (mMainListener == null);
        mLock.readLock().unlock();
        return isEmpty;
    }

    public abstract void notifyListener(final T listener, final Object data);

    public void notifyListeners(final Object data) {
        if (mFinishFlag) {
            return;
        }
        final T main = mMainListener;
        if (main != null) {
            notifyListener(main, data);
            return;
        }

        // Callbacks run while the read lock is held. A callback that adds or removes a listener on
        // the same thread would wait for the write lock, which a read-lock holder cannot acquire.
        mLock.readLock().lock();
        for (final T item : mListeners) {
            notifyListener(item, data);
        }
        mLock.readLock().unlock();
    }

    public void removeAllListeners() {
        mLock.writeLock().lock();
        mListeners.clear();
        mMainListener = null;
        mLock.writeLock().unlock();
    }

    public void removeListener(final T listener) {
        if (listener == null) {
            return;
        }
        mLock.writeLock().lock();
        // Removal never moves the last remaining set member back into mMainListener, so later
        // notifications keep using the set path.
        if (mMainListener == listener) {
            mMainListener = null;
        } else if (!mListeners.isEmpty()) {
            mListeners.remove(listener);
        }
        mLock.writeLock().unlock();
    }

    public void setFinishFlag() {
        this.mFinishFlag = true;
    }
}
