package com.app.apollo.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the main thread, in the order they are posted; the counterpart of
 * BackgroundThreadExecutor.
 */
public class MainThreadExecutor implements Executor {

    public static class Holder {
        private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

        private Holder() {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper()); //主线程handler

    /**
     * 在主线程执行任务
     */
    public static void run(Runnable command) {
        Holder.INSTANCE.execute(command);
    }

    @Override
    public final void execute(Runnable command) {
        handler.post(command);
    }
}
