/*
 * Runs an LMGLKitRuntime's poll loop on a dedicated thread and tracks its lifecycle in an atomic
 * state. start moves NONE or STOPED to STARTING, the worker moves STARTING to STARTED as it
 * begins, and stop moves STARTING or STARTED to STOPING. The worker itself sets STOPED on exit.
 * The runtime is held weakly, so this object does not keep it alive, and the loop ends once the
 * runtime is collected. stop wakes the runtime, interrupts the worker and waits for it, then
 * throws if the worker never reached STOPED.
 */
package com.lorbenix.lmglkit;

import app.pay.CommonUtils2;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

public class LMGLKitThread {

    public static final int LMGLKIT_THREAD_STATE_NONE = 0x0;
    public static final int LMGLKIT_THREAD_STATE_STARTING = 0x1;
    public static final int LMGLKIT_THREAD_STATE_STARTED = 0x2;
    public static final int LMGLKIT_THREAD_STATE_STOPING = 0x3;
    public static final int LMGLKIT_THREAD_STATE_STOPED = 0x4;

    public static final int LMGLKIT_THREAD_STATE_MAX = 0x5;

    private final WeakReference<LMGLKitRuntime> mRuntime;
    private Thread mThread;
    private final AtomicInteger mState = new AtomicInteger(LMGLKIT_THREAD_STATE_NONE);

    public LMGLKitThread(LMGLKitRuntime runtime) {
        mRuntime = new WeakReference<LMGLKitRuntime>(runtime);
    }

    private void onThreadRunLoop() {
        // If stop has already moved the state away from STARTING, the worker returns at once
        // without polling.
        if (!mState.compareAndSet(LMGLKIT_THREAD_STATE_STARTING, LMGLKIT_THREAD_STATE_STARTED)) {
            return;
        } else {
            LMGLKitRuntime.setWorkThreadId(0L);
        }

        while (LMGLKIT_THREAD_STATE_STARTED == mState.get()) {
            LMGLKitRuntime runtime = getRuntime();
            if (null == runtime) {
                break;
            }

            // The state is rechecked only after each pollOnce returns, so a stop takes effect at
            // the end of the current poll; stop calls dispatchWakeup on the runtime before it
            // waits.
            runtime.pollOnce();
        }

        // Leaving the loop in any state other than STOPING throws on the worker thread; one
        // example is the runtime being collected while the state is still STARTED.
        if (!mState.compareAndSet(LMGLKIT_THREAD_STATE_STOPING, LMGLKIT_THREAD_STATE_STOPED)) {
            throw new RuntimeException("");
        }
    }

    public LMGLKitRuntime getRuntime() {
        return mRuntime.get();
    }

    public boolean invalid() {
        if (null == getRuntime()) {
            return true;
        }

        return false;
    }

    public boolean start() {
        do {
            if (invalid()) {
                break;
            }

            if (null != mThread) {
                break;
            }

            // Holding the mState lock makes the two compareAndSet attempts act as one step, so a
            // concurrent stop, which takes the same lock, cannot change the state between them.
            synchronized (mState) {
                if (mState.compareAndSet(LMGLKIT_THREAD_STATE_NONE, LMGLKIT_THREAD_STATE_STARTING)
                        || mState.compareAndSet(LMGLKIT_THREAD_STATE_STOPED, LMGLKIT_THREAD_STATE_STARTING)) {
                } else {
                    break;
                }
            }

            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    onThreadRunLoop();
                }
            };

            // The name uses the current time in whole seconds, so two threads started within the
            // same second share a name.
            String name = CommonUtils2.newBuilderWith("LMGLKit-")
                    .append(System.currentTimeMillis() / 1000)
                    .toString();

            // Requests a 2 MiB stack for the worker; the Thread constructor allows the platform to
            // ignore this value.
            long stackSize = 1024 * 1024 * 2;

            mThread = new Thread(null, runnable, name, stackSize);
            mThread.start();

            return true;
        } while (false);

        return false;
    }

    public void stop() {
        do {
            Thread t = mThread;
            if (null == t) {
                break;
            }

            synchronized (mState) {
                if (mState.compareAndSet(LMGLKIT_THREAD_STATE_STARTING, LMGLKIT_THREAD_STATE_STOPING)
                        || mState.compareAndSet(LMGLKIT_THREAD_STATE_STARTED, LMGLKIT_THREAD_STATE_STOPING)) {
                } else {
                    break;
                }
            }

            // Cleared before waiting, so once the state reaches STOPED a later start can create a
            // new thread.
            mThread = null;

            getRuntime().dispatchWakeup();

            if (t.isAlive()) {
                t.interrupt();

                do {
                    try {
                        // Waits in 300 ms slices until the worker has died or set STOPED. If the
                        // calling thread is interrupted, the exception is logged and a 50 ms sleep
                        // follows before the next try.
                        t.join(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();

                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e1) {
                            e1.printStackTrace();
                        }
                    }
                } while (t.isAlive() && (LMGLKIT_THREAD_STATE_STOPED != mState.get()));
            }

            // A worker that exits without setting STOPED makes stop throw here.
            if (LMGLKIT_THREAD_STATE_STOPED != mState.get()) {
                throw new RuntimeException("");
            }
        } while (false);
    }
}
