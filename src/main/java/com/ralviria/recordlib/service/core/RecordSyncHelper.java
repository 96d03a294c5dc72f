/*
 * Provides one process-wide clock for recording timestamps. The first getPresentationTimeMS call
 * after creation or reset sets the start time, and later calls return the milliseconds elapsed
 * since then.
 */
package com.ralviria.recordlib.service.core;

import android.os.SystemClock;

public class RecordSyncHelper {
	
	private final static Object sInstanceLock = new Object();
	private static RecordSyncHelper sInstance = null;

	private final Object mLock  = new Object();
	private long mStartTime = 0;
	
	public static RecordSyncHelper getInstance() {
		synchronized (sInstanceLock) {
			if (sInstance == null) {
				sInstance = new RecordSyncHelper();
			}
			return sInstance;
		}
	}

	public long getPresentationTimeMS() {
		long presentationTimeMS;
		synchronized (mLock) {
			long currentTime = SystemClock.elapsedRealtime();
			// Zero means no start time yet, so the call that sets it returns 0.
			if (mStartTime <= 0) {
				mStartTime = currentTime;
			}
			presentationTimeMS =  currentTime - mStartTime;
		}
		return presentationTimeMS;
	}

	public void reset() {
		synchronized (mLock) {
			mStartTime = 0;
		}
	}

}
