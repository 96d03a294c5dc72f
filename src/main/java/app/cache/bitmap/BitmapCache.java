/*
 * Caches bitmaps under keys in a list that is searched in order, with a CacheKeyChecker deciding
 * which keys may be cached and when two keys match. Each entry holds its bitmap strongly or
 * weakly, as weakValues says, and a bitmap that was collected or recycled reads as absent. get and
 * put lock the entries list. put can replace a matching entry, then appends the new one and, at
 * most once a second, sweeps out dead entries. stats follows every add and removal as a count and
 * a byte total.
 */
package app.cache.bitmap;

import android.graphics.Bitmap;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BitmapCache<T> {

    public final boolean weakValues;
    public final CacheKeyChecker<T> checker;

    /**
     * Guarded by its own monitor: get and put search or change it only inside synchronized
     * (entries).
     */
    public final List<CacheEntry<T>> entries = new ArrayList<>();
    public final CacheStats stats = new CacheStats();
    /**
     * Elapsed-realtime milliseconds of the last sweep in put; starts at 0.
     */
    public long lastTrimTime;

    public BitmapCache(boolean weakValues, CacheKeyChecker<T> checker) {
        this.weakValues = weakValues;
        this.checker = checker;
    }

    public Bitmap get(T key) {
        if (!checker.isCacheable(key)) return null;

        synchronized (entries) {
            CacheEntry<T> entry = findEntry(key);
            if (entry != null) {
                Bitmap b = entry.getBitmap();
                // A found entry whose bitmap was collected or recycled gives null, the same as a
                // miss; the entry itself stays until the next sweep.
                if (b != null) return b;
            }
        }
        return null;
    }

    /**
     * Returns the first entry whose key the checker matches, or null. It takes no lock, so callers
     * hold the entries monitor as get and put do.
     */
    public final CacheEntry<T> findEntry(T key) {
        for (CacheEntry<T> e : entries) {
            if (checker.compare(key, e.key)) return e;
        }
        return null;
    }

    public boolean put(T key, Bitmap bitmap, boolean overwrite) {
        if (!checker.isCacheable(key)) return false;
        if (bitmap == null || bitmap.isRecycled()) return false;

        synchronized (entries) {
            CacheEntry<T> existing = findEntry(key);
            if (existing != null) {
                // Without overwrite, an existing key leaves the cache unchanged and the call
                // reports false.
                if (!overwrite) return false;
                T existingKey = existing.key;
                CacheEntry<T> removed = null;
                for (Iterator<CacheEntry<T>> it = entries.iterator(); it.hasNext(); ) {
                    CacheEntry<T> e = it.next();
                    if (checker.compare(existingKey, e.key)) {
                        removed = e;
                        // Subtracts the size recorded in the entry, so stats stays equal to the
                        // sum over the remaining entries.
                        CacheStats.addDelta(stats, -1, -e.byteCount);
                        it.remove();
                        break;
                    }
                }
                if (removed == null) return false; // shouldn't happen
            }

            CacheEntry<T> entry = new CacheEntry<>(key, bitmap, weakValues);
            entries.add(entry);
            CacheStats.addDelta(stats, 1, entry.byteCount);

            // at most once a second, drop entries whose bitmap is gone or recycled
            long now = SystemClock.elapsedRealtime();
            // With the last sweep at 5000 ms, puts at 5800 and 6000 skip it because the difference
            // must exceed 1000; a put at 6100 sweeps and sets lastTrimTime to 6100.
            if (now - lastTrimTime > 1000) {
                lastTrimTime = now;
                Iterator<CacheEntry<T>> it = entries.iterator();
                while (it.hasNext()) {
                    CacheEntry<T> e = it.next();
                    Bitmap b = e.getBitmap();
                    if (b == null || b.isRecycled()) {
                        CacheStats.addDelta(stats, -1, -e.byteCount);
                        it.remove();
                    }
                }
            }

            return true;
        }
    }

    /**
     * Live entry count and byte total. The fields are volatile so readers see updates without the
     * lock, while addDelta synchronizes on the stats object so paired changes to both fields are
     * not interleaved.
     */
    public static final class CacheStats {
        public volatile int count;
        public volatile int bytes;

        public static void addDelta(CacheStats stats, int countDelta, int bytesDelta) {
            synchronized (stats) {
                stats.count += countDelta;
                stats.bytes += bytesDelta;
            }
        }
    }

}
