/*
 * The first register or unregister call lazily starts one background thread. That thread loops
 * forever: it asks TimerManager.tickSignal how long to wait, then parks for that many nanoseconds,
 * or with no timeout on TICK_BLOCK. A registration change unparks the thread, which re-runs the
 * tick. The LifecycleOwner variant also unregisters the timer once its owner reaches DESTROYED.
 */
package com.app.apollo.timer;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.locks.LockSupport;

/**
 * 单例计时调度者<br>
 * 在独立线程中驱动所有已注册的Timer，按下次心跳时间排序
 */
public class Tinker {

    public final static long NANOS_PRE_MS = 1000000;
    public final static long TICK_BLOCK = -1;

    private Thread mTinkerThread;
    /**
     * volatile so the unlocked check in checkInit sees init's write; init re-checks under the lock
     * so only one thread is created.
     */
    private volatile boolean isInit;
    private TimerManager mTimerManager;

    private void checkInit() {
        if (!isInit) {
            init();
        }
    }

    private boolean checkMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static Tinker getInstance() {
        return Hold.INSTANCE;
    }

    private static void init() {
        synchronized (getInstance()) {
            if (!getInstance().isInit) {
                getInstance().isInit = true;
                Hold.INSTANCE.mTinkerThread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        Hold.INSTANCE.windUp();
                    }
                };
                Hold.INSTANCE.mTinkerThread.setName("Tinker Thread");
                // The manager is assigned before start, so the thread sees it when windUp calls
                // tickSignal.
                Hold.INSTANCE.mTimerManager = new TimerManager(Hold.INSTANCE.mTinkerThread);
                Hold.INSTANCE.mTinkerThread.start();
            }
        }
    }

    public static void registerTimer(LifecycleOwner owner, Timer timer) {
        Tinker.getInstance().checkInit();
        if (owner != null) {
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (source.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        // The observer removes itself when the owner is destroyed, then stops the
                        // timer through unRegisterTimer.
                        source.getLifecycle().removeObserver(this);
                        Tinker.unRegisterTimer(timer);
                    }
                }
            });
        }
        Tinker.getInstance().mTimerManager.registerTimer(timer);
    }

    private void tickNext(long nano) {
        if (nano == TICK_BLOCK) {
            // With no timers, the thread parks until a register or unregister unparks it; any
            // early return just re-runs tickSignal.
            LockSupport.park(this);
        } else {
            LockSupport.parkNanos(this, nano);
        }
    }

    public static void unRegisterTimer(Timer timer) {
        getInstance().checkInit();
        Tinker.getInstance().mTimerManager.unRegisterTimer(timer);
    }

    private final void windUp() {
        // windUp never returns, so it must not run on the main looper thread.
        if (checkMainThread()) {
            throw new IllegalStateException("Tinker can only be wind up in a non-main thread");
        }
        while (true) {
            tickNext(mTimerManager.tickSignal());
        }
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches Hold.
     */
    public static class Hold {
        private final static Tinker INSTANCE = new Tinker();

        private Hold() {
        }
    }

    private Tinker() {

    }

    public static void registerTimer(Timer timer) {
        getInstance().checkInit();
        Tinker.getInstance().mTimerManager.registerTimer(timer);
    }
}
