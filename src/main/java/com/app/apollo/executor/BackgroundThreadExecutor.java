/*
 * Runs submitted tasks one at a time on a background HandlerThread that is started on first use
 * and stopped once no new task has arrived for ten seconds. Callers use the static run method. It
 * locks the singleton, starts the thread again if it has been stopped, then posts the task and
 * pushes the shutdown back.
 */
package com.app.apollo.executor;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

public class BackgroundThreadExecutor implements Executor {

    private static final long MAX_ALIVE_TIME = 10000;

    public static class Holder{
        private static final BackgroundThreadExecutor INSTANCE = new BackgroundThreadExecutor();

        private Holder() {
        }
    }
    private volatile HandlerThread handlerThread; //后台线程
    private Handler handler; //执行handler
    private Runnable destoryRunnable; //销毁任务


    /**
     * 初始化后台线程_handler
     */
    private void init() {
        handlerThread = new HandlerThread("Background_Thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        destoryRunnable = () -> stopThread();
    }

    /**
     * 停止后台线程
     */
    private void stopThread() {
        synchronized (Holder.INSTANCE) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
    }


    /**
     * 执行任务
     */
    public static void run(Runnable command) {
        synchronized (Holder.INSTANCE) {
            if (Holder.INSTANCE.handlerThread == null) {
                Holder.INSTANCE.init();
            }
            Holder.INSTANCE.execute(command);
        }
    }

    @Override
    public final void execute(Runnable command) {
        // Each submission cancels the pending shutdown and reposts it 10000 ms later, so the
        // thread quits 10 s after the latest task. quitSafely still lets tasks that are already
        // queued run first.
        handler.removeCallbacks(destoryRunnable);
        handler.post(command);
        handler.postDelayed(destoryRunnable, MAX_ALIVE_TIME);
    }
}
