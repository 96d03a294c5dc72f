/*
 * Supplies Fresco's MemoryCacheParams with a cache size scaled to the heap limit the runtime
 * reports. Each get() call recomputes that size from Runtime.maxMemory, falling back to the
 * activity manager's large memory class when the runtime reports zero.
 */
package app.global;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class MemoryCacheSupplier implements Supplier<MemoryCacheParams> {

    public final ActivityManager activityManager;
    public MemoryCacheSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    public final int computeCacheSize() {
        int maxMemory =
                Math.min((int) Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
        // Fall back to the large memory class when the runtime reports no limit
        if (maxMemory == 0) {
            maxMemory = Math.min(activityManager.getLargeMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);
        }
        activityManager.getLargeMemoryClass();
        int maxSize;
        // Three tiers: below 32 MB gives 4 MB, below 64 MB gives 6 MB, otherwise a fifth of the
        // limit; e.g. 256 MB is 268435456 bytes, divided by 5 gives 53687091 bytes.
        if (maxMemory < 32 * ByteConstants.MB) {
            maxSize = 4 * ByteConstants.MB;
        } else if (maxMemory < 64 * ByteConstants.MB) {
            maxSize = 6 * ByteConstants.MB;
        } else {
            maxSize = maxMemory / 5;
        }
        return maxSize;
    }
    @Override
    public MemoryCacheParams get() {
        // Arguments in order: the maximum cache size in bytes, 80 cache entries, a 10 MB eviction
        // queue, 60 eviction-queue entries, and no per-entry size limit.
        return new MemoryCacheParams(
                computeCacheSize(),
                80,
                10 * ByteConstants.MB,
                60,
                Integer.MAX_VALUE
        );
    }
}
