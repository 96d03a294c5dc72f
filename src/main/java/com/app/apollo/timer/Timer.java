/*
 * Base heartbeat timer that fires a callback every heartDuration ms and ends itself after a
 * heartbeat-count limit or a total-duration limit. The public constructors set at most one of
 * these limits, and a zero limit is ignored. A scheduler orders timers by getNextHeartTime through
 * compareTo. It calls rest and syncNextHeartTime before first queuing a timer, then calls
 * heartSignal each time that time passes. heartSignal updates the counters, hands heart and end
 * callbacks to MainThreadExecutor.run, and re-syncs the next time unless the timer ended. stop
 * ends the timer early and reports only the part of the interval that has elapsed since the last
 * heartbeat.
 */
package com.app.apollo.timer;

import android.os.SystemClock;

import com.app.apollo.executor.MainThreadExecutor;

public abstract class Timer implements Comparable<Timer> {

    /**
     * Marks that no next heart time is scheduled; rest puts it back.
     */
    public static final long INVALID_TIME = -1;

    private final long mHeartDuration;
    private final long mMaxTimerDuration;
    private final int mMaxHeartCount;
    private long mNextHeartTime = INVALID_TIME;
    private int mHeartCount;
    private boolean isEnd;
    /**
     * Elapsed time reported by getTimerDuration, counted in whole heartbeats and clamped to the
     * limit when the timer ends.
     */
    private long mTimerRecordDuration;
    /**
     * Built once because heartDuration is final; reused for every full-length heartbeat.
     */
    private final Runnable mHeartRunnable;
    private final Runnable mEndRunnable;

    public Timer(long heartDuration) {
        this(heartDuration, 0, 0);
    }

    public Timer(long heartDuration, int maxHeartCount) {
        this(heartDuration, 0, maxHeartCount);
    }

    public Timer(long heartDuration, long maxTimerDuration) {
        this(heartDuration, maxTimerDuration, 0);
    }

    private Timer(long heartDuration, long maxTimerDuration, int maxHeartCount) {
        this.mHeartDuration = heartDuration;
        this.mMaxTimerDuration = maxTimerDuration;
        this.mMaxHeartCount = maxHeartCount;

        this.mHeartRunnable = () -> heart(heartDuration);
        this.mEndRunnable = () -> end(true);
    }

    public final long getNextHeartTime() {
        return mNextHeartTime;
    }

    public long getTimerDuration() {
        return mTimerRecordDuration;
    }

    /**
     * 结束心跳周期的时候，延迟可能会因为最后一次执行时间而缩减
     */
    public abstract void heart(long delay);

    /**
     * @param nature 是自然结束，还是主动结束的
     */
    public abstract void end(boolean nature);

    /**
     * 这里进行了元素自身的生命周期判断，当元素已经结束的时候，本次心跳不会发出 <br>
     * 此外，这里会记录心跳次数和已计时长
     *
     * @return 时钟是否结束
     */
    public final boolean heartSignal() {
        // An ended timer emits no callbacks and returns false.
        if (isEnd) {
            return false;
        }

        mHeartCount++;

        // Count limit, e.g. heartDuration 1000 and maxHeartCount 3: the third call makes the count
        // 3, records 3000, then queues heart(1000) and end(true).
        if (mMaxHeartCount > 0 &&
            mHeartCount >= mMaxHeartCount) {
            isEnd = true;
            mTimerRecordDuration = mHeartDuration * mHeartCount;
            //通知调用者时间到
            MainThreadExecutor.run(mHeartRunnable);
            MainThreadExecutor.run(mEndRunnable);
            return true;
        }

        // 判断本次心跳时间是否超过了最大时间段
        if (mMaxTimerDuration > 0 &&
            mHeartDuration * mHeartCount >= mMaxTimerDuration) {
            isEnd = true;
            mTimerRecordDuration = mMaxTimerDuration;
            //需要校准心跳时间
            MainThreadExecutor.run(() -> heart(mMaxTimerDuration - ((mHeartCount - 1) * mHeartDuration)));
            MainThreadExecutor.run(mEndRunnable);
            return true;
        }

        mTimerRecordDuration = mHeartDuration * mHeartCount;
        //通知调用者正常的心跳时间
        MainThreadExecutor.run(mHeartRunnable);

        // Only a still-running timer reschedules, so TimerManager can re-offer it at its new
        // position.
        syncNextHeartTime();
        return false;
    }

    /**
     * Clears all progress so a timer can be registered again; TimerManager calls it before
     * queuing.
     */
    public final void rest() {
        mHeartCount = 0;
        mNextHeartTime = INVALID_TIME;
        isEnd = false;
        mTimerRecordDuration = 0;
    }

    public void stop() {
        if (isEnd) {
            return;
        }
        // mNextHeartTime is the last beat plus heartDuration, so this gives the time since the
        // last beat. E.g. heartDuration 1000 with next beat at now+300 gives 700; the result is
        // clamped to 0..heartDuration.
        long delay = mHeartDuration - (mNextHeartTime - SystemClock.uptimeMillis());
        delay = Math.min(delay >= 0 ? delay : 0, mHeartDuration);

        if (mMaxTimerDuration > 0) {
            // E.g. max 2500, recorded 2000, delay 700: delay becomes 500 so the total stops at the
            // limit.
            if (mTimerRecordDuration + delay > mMaxTimerDuration) {
                //加上第一个实际时间已经超过了最大值，所以二次处理，最终值 = 最大值 - 已有值
                delay = mMaxTimerDuration - mTimerRecordDuration;
            }
        }

        if (mMaxHeartCount > 0) {
            if (mTimerRecordDuration + delay > (mMaxHeartCount * mHeartDuration)) {
                //加上第一个实际时间已经超过了最大心跳时间，所以二次处理，最终值 = 最大值 - 已有值
                delay = (mMaxHeartCount * mHeartDuration) - mTimerRecordDuration;
            }
        }

        mTimerRecordDuration += delay;
        isEnd = true;
        // The partial interval counts as one more heartbeat, matching the heart(finalDelay) call
        // below.
        mHeartCount++;

        final long finalDelay = delay;
        MainThreadExecutor.run(() -> heart(finalDelay));
        MainThreadExecutor.run(() -> end(false));
    }

    /**
     * 同步下次心跳时的时间
     * 注意，这里并非心跳时间，只是下一次的心跳等待时间，此时准确的心跳时间还是上次心跳时间
     * 本方法会被Timer内部调用，主要用于：心跳发出后，下次心跳的判断准备;
     * 也会被计时器调用，用于计时器在适时初始的时间同步
     */
    public final void syncNextHeartTime() {
        if (isEnd) {
            return;
        }

        //首先判断一下，本次到走后，是否会超过计时最大值
        if (mMaxTimerDuration > 0 &&
            mHeartDuration * (mHeartCount + 1) > mMaxTimerDuration) {
            mNextHeartTime = SystemClock.uptimeMillis() + mMaxTimerDuration - (mHeartCount * mHeartDuration);
        } else {
            mNextHeartTime = SystemClock.uptimeMillis() + mHeartDuration;
        }
    }

    /**
     * Orders only by next heart time, so timers due at the same moment compare as 0. TimerSortList
     * uses equals, not this, to tell elements apart.
     */
    @Override
    public int compareTo(Timer o) {
        if (mNextHeartTime > o.mNextHeartTime) {
            return 1;
        } else if (mNextHeartTime < o.mNextHeartTime) {
            return -1;
        } else {
            return 0;
        }
    }
}
