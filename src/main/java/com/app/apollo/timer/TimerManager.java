/*
 * Holds the time-ordered timer list that the tinker thread drives. Registering and unregistering
 * change the list and unpark that thread. tickSignal fires every due timer and returns how long
 * the thread should park. All three methods synchronize on the manager so list changes never
 * interleave with a tick.
 */
package com.app.apollo.timer;

import android.os.SystemClock;

import java.util.concurrent.locks.LockSupport;

public class TimerManager {

    private SortList<Timer> mSortList;
    private Thread mTinkerThread;

    public TimerManager(Thread tinkerThread) {
        mTinkerThread = tinkerThread;
        mSortList = new TimerSortList();
    }

    public synchronized void registerTimer(Timer timer) {
        if (timer == null || mSortList.contains(timer)) {
            return;
        }

        timer.rest();
        // The timer is reset and given a next heart time before offer, because its list position
        // depends on getNextHeartTime.
        timer.syncNextHeartTime();
        mSortList.offer(timer);
        LockSupport.unpark(mTinkerThread);
    }

    /**
     * 时钟信号，注意方法线程，且是个阻塞游程(当没有时钟的时候，该方法易于执行者会进入阻塞状态)
     *
     * @return <0, 阻塞循环；否则为距下次心跳的纳秒数 <br>
     */
    public synchronized long tickSignal() {
        if (mSortList.isEmpty()) {
            return Tinker.TICK_BLOCK;
        }
        final long systemClockMs = SystemClock.uptimeMillis();
        Timer next;
        while ((next = mSortList.peek()) != null) {
            // A timer is due only once now is strictly past its time; an equal time waits for the
            // next tick.
            if (systemClockMs <= next.getNextHeartTime()) {
                //当前时钟没到，不做处理
                break;
            }
            // The timer is removed before heartSignal moves its next time, then re-offered, so the
            // list stays sorted.
            next = mSortList.poll();
            if (!next.heartSignal()) {
                //当时钟未结束的时候，才放入队列进行循环
                mSortList.offer(next);
            }
        }

        if (mSortList.isEmpty()) {
            return Tinker.TICK_BLOCK;
        } else {
            // Converts the wait to nanoseconds for parkNanos, e.g. next beat at now+250 ms returns
            // 250,000,000.
            return ((mSortList.peek().getNextHeartTime() - systemClockMs) * Tinker.NANOS_PRE_MS);
        }
    }

    public synchronized void unRegisterTimer(Timer timer) {
        if (timer == null || !mSortList.contains(timer)) {
            return;
        }

        mSortList.remove(timer);
        timer.stop();
        LockSupport.unpark(mTinkerThread);
    }
}
