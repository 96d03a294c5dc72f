/*
 * Holds two shared background executors plus a helper for one-off threads. cachedPool always has 4
 * threads with a 60-second keep-alive; fixedPool sizes itself from the CPU count clamped to 2..4.
 * Both use unbounded queues, so work beyond the thread count waits instead of starting more
 * threads. The execute entry points route only to cachedPool.
 */
package app.logging;

import androidx.annotation.NonNull;

import app.ui.toast.NamedThread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    public static ExecutorService fixedPool;// 线程数取 CPU 核数，限制在 2 到 4 之间
    public static ExecutorService cachedPool;// 固定 4 个线程，空闲 60 秒

    static {
        cachedPool = new BackgroundExecutor(4, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // Clamps the processor count to the range 2..4: 1 core gives 2, 3 gives 3, 8 gives 4.
        int poolSize = Math.min(availableProcessors < 2 ? 2 : availableProcessors, 4);
        fixedPool = new BackgroundExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    }

    /**
     * Executor whose overridden hooks only delegate to ThreadPoolExecutor.
     */
    public static class BackgroundExecutor extends ThreadPoolExecutor {

        public BackgroundExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
            // Each executor builds its own NamedThreadFactory with "bgp", so the two pools get
            // different pool numbers in their thread names.
            super(corePoolSize, maxPoolSize, keepAliveTime, unit, workQueue, new NamedThreadFactory("bgp"));
            new ConcurrentHashMap<>();
        }

        @Override
        public void execute(Runnable runnable) {
            super.execute(runnable);

        }

        @Override
        public void beforeExecute(Thread t, Runnable r) {
            super.beforeExecute(t, r);

        }
        @Override
        public void afterExecute(Runnable r, Throwable t) {
            super.afterExecute(r, t);

        }
    }

    /**
     * Starts a standalone NamedThread outside both pools, with the given name and priority; a null
     * runnable starts nothing.
     */
    public static void startThread(Runnable runable, @NonNull String threadName, int priority) {
        if (runable != null) {
            new NamedThread(runable, threadName).withPriority(priority).start();
        }
    }

    public static void execute2(Runnable runnable) {
        // Null is dropped here, because ThreadPoolExecutor.execute throws NullPointerException for
        // a null task.
        if (runnable != null) {
            cachedPool.execute(runnable);
        }
    }

    public static void execute(Runnable runnable) {
        execute2(runnable);
    }

}
