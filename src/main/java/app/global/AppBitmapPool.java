/*
 * Builds Fresco's bucketed bitmap pool from the given arguments, passing each one through
 * unchanged. It overrides free with an empty body, so calling free on this pool has no effect.
 */
package app.global;

import android.graphics.Bitmap;

import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.imagepipeline.memory.BucketsBitmapPool;
import com.facebook.imagepipeline.memory.PoolParams;
import com.facebook.imagepipeline.memory.PoolStatsTracker;

public class AppBitmapPool extends BucketsBitmapPool {
	public AppBitmapPool(
			MemoryTrimmableRegistry memoryTrimmableRegistry,
			PoolParams poolParams,
			PoolStatsTracker poolStatsTracker,
			boolean reuseOnFree) {
		super(memoryTrimmableRegistry, poolParams, poolStatsTracker, reuseOnFree);
	}

	@Override
	public void free(Bitmap bitmap) {
	}
}
