/*
 * Keeps per-IM-type, per-room counters and timestamps in one Bundle, with each value stored as a
 * long under a "type:room:item" string key. A process-wide instance is created lazily by
 * getInstance. Reads take the read lock and writes take the write lock. increment does a
 * separately locked read and then a separately locked write. onJoinResult records each join result
 * and stamps the join time only on the first successful join for a room.
 */
package com.torrovex.video.chat.stats;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.Objects;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class IMStats {
    public Bundle values;
    public static IMStats instance;
    public static final Object lock = new Object();
    public ReentrantReadWriteLock rwLock;

    /**
     * Creates the shared instance on the first call under the static lock; the constructor is
     * public, so callers can still build separate instances with their own Bundle.
     */
    public static IMStats getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new IMStats();
            }
            return instance;
        }
    }

    public IMStats() {
        values = new Bundle();
        rwLock = new ReentrantReadWriteLock();
    }

    public void clear() {
        rwLock.writeLock().lock();
        values.clear();
        rwLock.writeLock().unlock();
    }

    public enum IMType {
        Unknown, Rongyun, CMIM
    }

    public enum StatsItem {
        ConnectOK, JoinOK, Send, SendSucc, SendFail, Init, JoinTime, JoinSuccTime, ConnectedAtEntrance
    }

    /**
     * Reads SendSucc when bSucc is true and SendFail otherwise, returning 0 if that counter was
     * never written.
     */
    public int getSendCount(IMType t, String roomId, boolean bSucc) {
        return getInt(t, roomId, bSucc ? StatsItem.SendSucc : StatsItem.SendFail, 0);
    }

    public long getJoinTime(IMType t, String roomId) {
        return getLong(t, roomId, StatsItem.JoinTime, 0);
    }

    public boolean isJoined(IMType t, String roomId) {
        return getInt(t, roomId, StatsItem.JoinOK, 0) != 0;
    }

    /**
     * Plain string concatenation, so key(IMType.CMIM, "42", StatsItem.Send) gives "CMIM:42:Send",
     * and a null roomId becomes the text "null".
     */
    public static String key(IMType t, String roomId, StatsItem i) {
        return t + ":" + roomId + ":" + i;
    }


    /**
     * Every value is written through putLong, so ints are read back as longs and narrowed here.
     */
    public final int getInt(IMType t, String roomId, StatsItem i, int d) {
        return (int) getLong(t, roomId, i, d);
    }

    public final void putLong(IMType type, String roomId, StatsItem i, long value) {
        String key = key(type, roomId, i);
        rwLock.writeLock().lock();
        values.putLong(key, value);
        rwLock.writeLock().unlock();
    }

    public final long getLong(IMType type, String roomId, StatsItem i, long d) {
        String key = key(type, roomId, i);
        rwLock.readLock().lock();
        long r = values.getLong(key, d);
        rwLock.readLock().unlock();
        return r;
    }

    /**
     * A missing counter counts as 0: a stored 3 with d = 2 writes and returns 5.
     */
    public final int increment(IMType type, String roomId, StatsItem i, int d) {
        int v = getInt(type, roomId, i, 0) + d;
        putLong(type, roomId, i, v);
        return v;
    }

    public void onJoinResult(IMType t, String roomId, boolean bOK, long timeBeginOfCall) {
        Objects.toString(t);
        // A failed join writes 0 even after an earlier success, so isJoined reports only the
        // latest result.
        putLong(t, roomId, StatsItem.JoinOK, bOK ? 1 : 0);

        // A JoinTime of 0 or less means no join was stamped yet, so only the first successful join
        // records times; later successes keep the original values until clear().
        if (bOK && getJoinTime(t, roomId) <= 0) {
            long now = SystemClock.elapsedRealtime();

            putLong(t, roomId, StatsItem.JoinTime, now);

            // JoinSuccTime is the call duration, e.g. a begin of 1000 and now of 1500 gives 500
            // ms; it is meaningful only when timeBeginOfCall comes from the same elapsedRealtime
            // clock.
            now -= timeBeginOfCall;
            putLong(t, roomId, StatsItem.JoinSuccTime, now);
        }
    }
}
