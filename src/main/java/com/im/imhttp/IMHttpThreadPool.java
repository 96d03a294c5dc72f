/*
 * Keeps a FIFO queue of HTTP tasks and a set of worker threads that take tasks from it and pass
 * each one to the task's own executor. pushTask adds a task, wakes one waiting worker and, while
 * holding the queue lock, decides whether to start another thread. A thread is started when the
 * queue is longer than the number of live workers, up to the configured maximum. Resident workers
 * keep polling until mRunning is false. Temporary workers quit once their lifetime has passed. The
 * queue list is also the monitor for wait/notify, and mCurActiveThreadTotal is the shared
 * live-worker count.
 */
package com.im.imhttp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class IMHttpThreadPool {
	private int mMinActiveThreadTotal = 1;
	private int mMaxActiveThreadTotal = 4;

	/**
	 * Counts workers that are running or about to start. pushTask raises it under the mTasks lock
	 * before the thread starts, and each worker lowers it once as it exits.
	 */
	private final AtomicInteger mCurActiveThreadTotal = new AtomicInteger(0);
	private final AtomicBoolean mRunning = new AtomicBoolean(true);
	private final List<Thread> mThreads = new ArrayList<Thread>();
	/**
	 * Pending tasks in arrival order, guarded by synchronizing on this list. The list is also the
	 * object workers wait on and pushTask notifies.
	 */
	private final List<CMHttpThreadTask> mTasks = new ArrayList<CMHttpThreadTask>();

	/**
	 * Starts one worker looping on handle(true). A temporary worker sets its deadline on its first
	 * pass to start time plus nTemporaryLifeTime, and leaves the loop once that time is reached.
	 * Every exit path lowers the active count exactly once.
	 */
	private boolean createTaskThread(final boolean bTemporary, final int nTemporaryLifeTime) {
		Runnable runnable = new Runnable() {
			public long expireTime = 0;

			@Override
			public void run() {
				while (true) {
					if (bTemporary) {
						long t = System.currentTimeMillis();
						if (0 == this.expireTime)
							this.expireTime = t + nTemporaryLifeTime;
						else if (t >= this.expireTime) {
							mCurActiveThreadTotal.decrementAndGet();
							break;
						}
					}
					if (handle(true))
						this.expireTime = System.currentTimeMillis();

					// continue loop if running
					if (!mRunning.get()) {
						mCurActiveThreadTotal.decrementAndGet();
						break;
					}
				}
			}
		};
		Thread thread = new Thread(runnable);
		thread.setName(bTemporary ? "CMHTTP_THREAD_TEMP" : "CMHTTP_THREAD_RESIDENT");
		thread.start();
		return true;
	}

	/**
	 * Returns true whenever a task was taken from the queue, even if the task has no request or no
	 * executor, so those tasks are dropped silently. Returns false only when the queue stayed
	 * empty.
	 */
	private boolean handle(boolean bWaitTaskIfEmpty) {
		CMHttpThreadTask task = popTask(bWaitTaskIfEmpty);
		if (null == task)
			return false;

		if (null == task.mRequest)
			return true;

		CMHttpThreadTaskExecutor executor = task.mExecutor;
		if (null != executor)
			executor.onCMHttpExecuteTask(task);

		return true;
	}

	/**
	 * When the queue is empty and waiting is allowed, waits at most 1000 ms for pushTask's notify.
	 * It then checks again, because the wait may have ended by timeout or been won by another
	 * worker. An interrupt is only printed, so the caller just sees null and loops.
	 */
	private CMHttpThreadTask popTask(boolean bWaitTaskIfEmpty) {
		CMHttpThreadTask task = null;

		synchronized (mTasks) {
			if (mTasks.isEmpty()) {
				if (!bWaitTaskIfEmpty)
					return null;

				try {
					mTasks.wait(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Throwable e) {
					e.printStackTrace();
				}

				if (mTasks.isEmpty())
					return null;
			}

			try {
				task = mTasks.remove(0);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		return task;
	}

	public boolean pushTask(IMHttpRequest request, IMHttpResponse response, CMHttpThreadTaskExecutor executor) {
		if (null == request || request.isInvalid())
			return false;

		CMHttpThreadTask task = new CMHttpThreadTask(request, response, executor);
		synchronized (mTasks) {
			mTasks.add(task);
			mTasks.notify();

			// Example with min 1 and max 4: if 1 worker is live and the queue now holds 2 tasks,
			// the min rule is already met, so a temporary worker is added. Once 4 are live, no
			// thread is added however long the queue grows.
			boolean bTemporary = (mMinActiveThreadTotal <= 0);
			boolean bNeeded = false;
			int nCurActiveThreadTotal = mCurActiveThreadTotal.get();
			if (mTasks.size() > nCurActiveThreadTotal) {
				if (nCurActiveThreadTotal <= 0 || nCurActiveThreadTotal < mMinActiveThreadTotal) {
					bNeeded = true;
				} else if (nCurActiveThreadTotal < mMaxActiveThreadTotal) {
					bTemporary = true;
					bNeeded = true;
				}
			}

			if (bNeeded) {
				// The count is raised before the thread starts and while the lock is still held,
				// so the next pushTask already sees the new worker and does not start a duplicate.
				mCurActiveThreadTotal.incrementAndGet();
				if (!createTaskThread(bTemporary, 10000))
					mCurActiveThreadTotal.decrementAndGet();
			}
		}

		return true;
	}

	public static class CMHttpThreadTask {
		public IMHttpRequest mRequest;
		public IMHttpResponse mResponse;
		public IMHttpClient.CMHttpEventListener mEventListener;
		public IMHttpUploadFile.CMHttpUploadFileListener mUploadListener;
		public IMHttpDownloadFile.CMHttpDownloadListener mDownloadListener;
		public CMHttpThreadTaskExecutor mExecutor;

		public CMHttpThreadTask() {
			this.mRequest = null;
			this.mResponse = null;
			this.mEventListener = null;
			this.mUploadListener = null;
			this.mDownloadListener = null;
			this.mExecutor = null;
		}

		public CMHttpThreadTask(IMHttpRequest request, IMHttpResponse response, CMHttpThreadTaskExecutor executor) {
			this.mRequest = request;
			this.mResponse = response;
			this.mEventListener = null;
			this.mUploadListener = null;
			this.mDownloadListener = null;
			this.mExecutor = executor;
		}
	}

	public interface CMHttpThreadTaskExecutor {
		public abstract void onCMHttpExecuteTask(CMHttpThreadTask task);
	}

	public IMHttpThreadPool() {
	}

	/**
	 * Limits the minimum to 1..4 and the maximum to min..8. For example, (0, 10) gives 1 and 8,
	 * and (6, 3) gives 4 and 4.
	 */
	public IMHttpThreadPool(int nMinActiveThreadTotal, int nMaxActiveThreadTotal) {
		if (nMinActiveThreadTotal < 1) {
			this.mMinActiveThreadTotal = 1;
		} else if (nMinActiveThreadTotal > 4) {
			this.mMinActiveThreadTotal = 4;
		} else {
			this.mMinActiveThreadTotal = nMinActiveThreadTotal;
		}

		if (nMaxActiveThreadTotal < this.mMinActiveThreadTotal) {
			this.mMaxActiveThreadTotal = this.mMinActiveThreadTotal;
		} else if (nMaxActiveThreadTotal > 8) {
			this.mMaxActiveThreadTotal = 8;
		} else {
			this.mMaxActiveThreadTotal = nMaxActiveThreadTotal;
		}
	}
}
