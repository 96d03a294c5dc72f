/*
 * Defines a processing stage that takes frames and reports errors, progress and QoS statistics to
 * its listeners. QosData keeps named counters in a Bundle and accepts writes only between its
 * start and stop. QosManager passes each statistics update to one StatsBucket per reporting
 * interval. A Handler alarm, repeating every mMinSampleSeconds on the given looper, reports the
 * buckets whose interval divides the alarm count, then clears and restarts them. startStats must
 * run before any update counts. Buckets also ignore updates until the first alarm has started
 * their QosData.
 */
package com.ralviria.recordlib.service.model.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.pay.CommonUtils2;
import app.ui.toast.ThreadUtils;

/**
 * A processing stage that receives frames and reports progress, errors and
 * QoS statistics through its listeners.
 */
public interface Processor extends Frame.Listener {

	void start();

	/**
	 * cancel to quit the current task.
	 */
	public void cancel();
	/**
	 * cancel to quit the current task.
	 */
	public void cancel(boolean isForce);

	public void stop();

	/**
	 * 是否接受数据
	 */
	public void enable(boolean enable);
	
	public void proceed();
	
	public void suspend();

	public void setFrameDropping(Frame.Dropping dropping);
	

	void addFrameListener(Frame.Listener listener);
	
	void removeFrameListener(Frame.Listener listener);

	void addQosListener(int interval, QosManager.StatsInfoListener listener);

	void removeQosListener(QosManager.StatsInfoListener listener);
	/**
	 * set listener for info
	 */
	public void setInfoListener(InfoListener listener);
	
	public void stopBefore();
	/**
	 * 统计数据
	 */
	interface QosStats {

		/**
		 * Endpoint, Action and Unit, together with a stream type, select one counter;
		 * standardPropName turns the four into a property key.
		 */
		public enum Endpoint {
			INPUT, OUTPUT
		}

		public enum Action {
			KEEP, DROP
		}

		public enum Unit {
			FRAME, BYTE
		}

		long tick(boolean starts);

		long query(Frame.StreamType type, Endpoint endpoint, Action action,
				Unit unit);

		long queryLong(String name);

		String queryString(String name);
	}


	public class QosData implements Processor.QosStats {
		private Bundle mData = new Bundle();
		private long mStartTimeNanos;
		private long mStartTick;

		private static final String PROP_TICK_START = defineLongProp("tick_start");
		private static final String PROP_TICK_END = defineLongProp("tick_end");

		/**
		 * Long and string properties get different prefixes ("l_" and "s_"), so their keys are
		 * built separately from the bare name.
		 */
		public static String defineLongProp(String name) {
			return CommonUtils2.concatTwoStrings("l_", name);
		}

		public static String defineStringProp(String name) {
			return CommonUtils2.concatTwoStrings("s_", name);
		}

		/**
		 * The enums shown here have no toString override, so they print by name. For example,
		 * INPUT, DROP and BYTE give a key whose middle reads "_INPUT_DROP_BYTE".
		 */
		public static String standardPropName(Frame.StreamType stream, QosStats.Endpoint endpoint,
				QosStats.Action action, QosStats.Unit unit) {
			return defineLongProp(stream + "_" + endpoint + "_"
					+ action + "_" + unit);
		}

		public void add(Frame.StreamType stream, QosStats.Endpoint endpoint,
				QosStats.Action action, QosStats.Unit unit, long x) {
			addLong(standardPropName(stream, endpoint, action, unit), x);
		}

		/**
		 * A missing key reads as 0, so the first add stores x itself. Calls made while the data is
		 * stopped are ignored.
		 */
		public void addLong(String name, long x) {
			if (isStarted()) {
				mData.putLong(name, mData.getLong(name) + x);
			}
		}

		public void clear() {
			mData.clear();
		}

		public boolean isStarted() {
			return mStartTimeNanos != 0;
		}

		/**
		 * Keeps the larger of the stored value and x. A missing key counts as 0, so a first call
		 * with x = -3 stores 0, not -3.
		 */
		public void max(String name, long x) {
			if (isStarted()) {
				mData.putLong(name, mData.getLong(name) > x ? mData
						.getLong(name) : x);
			}
		}

		@Override
		public long query(Frame.StreamType stream, QosStats.Endpoint endpoint,
				QosStats.Action action, QosStats.Unit unit) {
			return queryLong(standardPropName(stream, endpoint, action, unit));
		}

		@Override
		public long queryLong(String name) {
			return mData.getLong(name, 0);
		}

		@Override
		public String queryString(String name) {
			// Returns null when the name was never set.
			return mData.getString(name, null);
		}

		public void set(Frame.StreamType stream, QosStats.Endpoint endpoint,
				QosStats.Action action, QosStats.Unit unit, long x) {
			setLong(standardPropName(stream, endpoint, action, unit), x);
		}

		public void setLong(String name, long x) {
			if (isStarted()) {
				mData.putLong(name, x);
			}
		}

		public void setString(String name, String x) {
			if (isStarted()) {
				mData.putString(name, x);
			}
		}

		/**
		 * Records the start as milliseconds since base_tick_nanos. The tick is written after
		 * mStartTimeNanos is set, because setLong ignores writes while isStarted() is false.
		 */
		public void start(long base_tick_nanos) {
			mStartTimeNanos = TimeStamp.timeStamp();
			mStartTick = (mStartTimeNanos - base_tick_nanos) / 1000000;
			setLong(PROP_TICK_START, mStartTick);
		}

		/**
		 * The end tick is the start tick plus the elapsed milliseconds. For example, a start tick
		 * of 2000 and 1500 ms of run time give 3500. It is written before mStartTimeNanos is
		 * cleared, since clearing it turns off every later write.
		 */
		public void stop() {
			long d = TimeStamp.timeStamp() - mStartTimeNanos;
			setLong(PROP_TICK_END, d / 1000000 + mStartTick);
			mStartTimeNanos = 0;
		}

		@Override
		public long tick(boolean starts) {
			return queryLong(starts ? PROP_TICK_START : PROP_TICK_END);
		}
	}

	/**
	 * 统计管理
	 */
	public static class QosManager {

		/**
		 * Gates every update and alarm. Writes made while it is false are dropped.
		 */
		private AtomicBoolean mStarted = new AtomicBoolean(false);
		private ReentrantReadWriteLock mListenersLock = new ReentrantReadWriteLock();
		/**
		 * Buckets are keyed by their interval, counted in alarm periods, so listeners with the
		 * same rounded interval share one QosData.
		 */
		private SparseArray<StatsBucket> mListeners = new SparseArray<StatsBucket>();
		private int mMinSampleSeconds;
		private ReentrantReadWriteLock mCommonDataLock = new ReentrantReadWriteLock();
		/**
		 * Strings set through setCommonString are copied into every bucket at report time. Entries
		 * are only ever replaced, never removed.
		 */
		private HashMap<String, String> mCommonData = new HashMap<String, String>();
		private Handler mHandler;
		private long mStartStatsTimeStampNanos;

		private static final int MSG_ALARM = 1;
		/**
		 * Counts alarms since construction. It is read and advanced only in callListeners.
		 */
		private long mCounter;

		/**
		 * Alarms are handled on the looper behind ThreadUtils.getIoHandler().
		 */
		public QosManager(int min_sample_secs) {
			this(min_sample_secs, ThreadUtils.getIoHandler().getLooper());
		}

		private Handler.Callback mHandlerCallback = new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// An alarm already in the queue when stopStats runs is dropped here. It does not
				// report.
				if (!mStarted.get()) {
					return true;
				}
				if (msg.what == MSG_ALARM) {
					onAlarm();
				}
				return true;
			}
		};

		/**
		 * A bucket reports when the alarm count is a multiple of its interval. With interval 3,
		 * that is at counts 0, 3, 6 and so on. At count 0 every bucket matches, and its stats are
		 * not started yet, so nothing is reported, but the stats are cleared and started. After
		 * that, each pass delivers one finished period and opens the next.
		 */
		private void callListeners() {
			if (mStarted.get()) {
				preCallListeners();
				mListenersLock.readLock().lock();
				for (int i = 0; i < mListeners.size(); ++i) {
					StatsBucket bucket = mListeners.valueAt(i);
					if (mCounter % bucket.interval == 0) {
						synchronized (bucket.lock) {
							if (bucket.stats.isStarted()) {
								bucket.stats.stop();
								mCommonDataLock.readLock().lock();
								for (Map.Entry<String, String> e : mCommonData
										.entrySet()) {
									// Writes go straight into mData because stop() has just
									// cleared the started flag, so setString would ignore them.
									bucket.stats.mData.putString(e.getKey(),
											e.getValue());
								}
								mCommonDataLock.readLock().unlock();
								for (Processor.QosManager.StatsInfoListener listener : bucket.listeners) {
									listener.onStatsInfo(bucket.stats);
								}
							}
							bucket.stats.clear();
							bucket.stats.start(mStartStatsTimeStampNanos);
						}
					}
				}
				mListenersLock.readLock().unlock();
				++mCounter;
			}
		}

		/**
		 * Empty hook, run before the buckets are read on each started alarm.
		 */
		public void preCallListeners() {
		}

		/**
		 * 收到定时消息，则进行回调
		 */
		private void onAlarm() {
			callListeners();
			mHandler.removeMessages(MSG_ALARM);
			mHandler.sendMessageDelayed(
					mHandler.obtainMessage(MSG_ALARM, mMinSampleSeconds, 0),
					1000L * mMinSampleSeconds);
		}

		public void add(Frame.StreamType stream, QosStats.Endpoint endpoint,
				QosStats.Action action, QosStats.Unit unit, long x) {
			if (mStarted.get()) {
				mListenersLock.readLock().lock();
				for (int i = 0; i < mListeners.size(); ++i) {
					StatsBucket bucket = mListeners.valueAt(i);
					synchronized (bucket.lock) {
						bucket.stats.add(stream, endpoint, action, unit, x);
					}
				}
				mListenersLock.readLock().unlock();
			}
		}

		/**
		 * 监听统计信息
		 * @param interval 时间间隔
		 */
		public void addListener(int interval, StatsInfoListener listener) {
			if (listener == null) {
				return;
			}
			if (interval <= mMinSampleSeconds) {
				interval = 1;
			} else {
				interval = (interval + mMinSampleSeconds - 1) / mMinSampleSeconds;
			}
			mListenersLock.writeLock().lock();
			StatsBucket bucket = mListeners.get(interval);

			if (bucket == null) {
				bucket = new StatsBucket();
				bucket.interval = interval;
				mListeners.put(interval, bucket);
			}
			bucket.listeners.add(listener);
			mListenersLock.writeLock().unlock();
		}

		public void addLong(String name, long x) {
			if (mStarted.get()) {
				mListenersLock.readLock().lock();
				for (int i = 0; i < mListeners.size(); ++i) {
					StatsBucket bucket = mListeners.valueAt(i);
					synchronized (bucket.lock) {
						bucket.stats.addLong(name, x);
					}
				}
				mListenersLock.readLock().unlock();
			}
		}

		public void max(String name, long x) {
			if (mStarted.get()) {
				mListenersLock.readLock().lock();
				System.currentTimeMillis();
				for (int i = 0; i < mListeners.size(); ++i) {
					StatsBucket bucket = mListeners.valueAt(i);
					synchronized (bucket.lock) {
						bucket.stats.max(name, x);
					}
				}
				mListenersLock.readLock().unlock();
			}
		}

		/**
		 * 移除所有的监听
		 */
		public void removeAllListeners() {
			mListenersLock.writeLock().lock();
			for (int i = 0; i < mListeners.size(); ++i) {
				mListeners.valueAt(i).listeners.clear();
			}
			mListeners.clear();
			mListenersLock.writeLock().unlock();
		}

		/**
		 * Buckets left empty stay in mListeners and keep cycling their stats.
		 */
		public void removeListener(StatsInfoListener listener) {
			if (listener == null) {
				return;
			}
			mListenersLock.writeLock().lock();
			for (int i = 0; i < mListeners.size(); ++i) {
				mListeners.valueAt(i).listeners.remove(listener);
			}
			mListenersLock.writeLock().unlock();
		}

		public void set(Frame.StreamType stream, QosStats.Endpoint endpoint,
				QosStats.Action action, QosStats.Unit unit, long x) {
			if (mStarted.get()) {
				mListenersLock.readLock().lock();
				System.currentTimeMillis();
				for (int i = 0; i < mListeners.size(); ++i) {
					StatsBucket bucket = mListeners.valueAt(i);
					synchronized (bucket.lock) {
						bucket.stats.set(stream, endpoint, action, unit, x);
					}
				}
				mListenersLock.readLock().unlock();
			}

		}

		/**
		 * Allowed before startStats. The value shows up from the next report onward.
		 */
		public void setCommonString(String name, String x) {
			mCommonDataLock.writeLock().lock();
			mCommonData.put(name, x);
			mCommonDataLock.writeLock().unlock();
		}

		public void setLong(String name, long x) {
			if (mStarted.get()) {
				mListenersLock.readLock().lock();
				for (int i = 0; i < mListeners.size(); ++i) {
					StatsBucket bucket = mListeners.valueAt(i);
					synchronized (bucket.lock) {
						bucket.stats.setLong(name, x);
					}
				}
				mListenersLock.readLock().unlock();
			}
		}

		public void setString(String name, String x) {
			if (mStarted.get()) {
				mListenersLock.readLock().lock();
				for (int i = 0; i < mListeners.size(); ++i) {
					StatsBucket bucket = mListeners.valueAt(i);
					synchronized (bucket.lock) {
						bucket.stats.setString(name, x);
					}
				}
				mListenersLock.readLock().unlock();
			}
		}

		/**
		 * 开始监听
		 */
		public void startStats() {
			if (!mStarted.get()) {
				mStarted.set(true);
				mStartStatsTimeStampNanos = TimeStamp.timeStamp();
				mHandler.removeMessages(MSG_ALARM);
				mHandler.sendMessage(mHandler.obtainMessage(MSG_ALARM,
						mMinSampleSeconds, 0));
			}
		}

		/**
		 * 停止监听
		 */
		public void stopStats() {
			if (mStarted.get()) {
				mStarted.set(false);
				mHandler.removeMessages(MSG_ALARM);
			}
		}

		public QosManager(int min_sample_seconds, Looper looper) {
			// Values below 1 become 1. This keeps the rounding division in addListener and the
			// alarm delay from being zero.
			mMinSampleSeconds = Math.max(min_sample_seconds, 1);
			mHandler = new Handler(looper, mHandlerCallback);
		}

		public static interface StatsInfoListener {
			void onStatsInfo(Processor.QosStats stats);
		}

		/**
		 * The lock guards stats. Updates and reporting both synchronize on it, so a report never
		 * reads a half-updated period.
		 */
		public static class StatsBucket {
			public int interval;
			public QosData stats = new Processor.QosData();
			public final Object lock = new Object();
			public HashSet<StatsInfoListener> listeners = new HashSet<QosManager.StatsInfoListener>();
		}
	}

	public interface InfoListener {
		
		/**
		 * 出现的异常调用
		 * @param error
		 * @param message
		 */
		public void onProcessorError(int error, String message);
		
		
		public void onProcessorQosStats(QosStats qosStats);
				
		
		public void onProgress(long completeSize, long totalSize);
		
		public void onProcessorReady();

		public void onProcessorDestroyed();

	}
}
