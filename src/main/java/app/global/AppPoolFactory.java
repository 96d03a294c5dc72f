/*
 * Extends Fresco's PoolFactory so that getBitmapPool builds an AppBitmapPool lazily from the
 * stored PoolConfig's registry, params and stats tracker. The first call creates that single
 * instance with reuseOnFree set to true, and every later call returns it.
 */
package app.global;

import com.facebook.imagepipeline.memory.BitmapPool;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;

public class AppPoolFactory extends PoolFactory {
	public final PoolConfig mPoolConfig;
	public BitmapPool mBitmapPool;

	public AppPoolFactory(PoolConfig poolConfig) {
		super(poolConfig);
		mPoolConfig = poolConfig;
	}

	@Override
	public BitmapPool getBitmapPool() {
		if (mBitmapPool == null) {
			mBitmapPool = new AppBitmapPool(
					mPoolConfig.getMemoryTrimmableRegistry(),
					mPoolConfig.getBitmapPoolParams(),
					mPoolConfig.getBitmapPoolStatsTracker(),
					true);
		}
		return mBitmapPool;
	}
}
