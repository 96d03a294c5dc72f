package app.ui.toast;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared background threads: a "cpu" handler thread for short work in order, an "io"
 * handler thread for file and network work in order, and a pool for loads that may run side by
 * side. The main-thread handler is here too.
 */
public class ThreadUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final HandlerThread cpuThread = start(new NamedHandlerThread("ThreadUtils.cpu"));
    private static final HandlerThread ioThread = start(new NamedHandlerThread("ThreadUtils.io"));

    public static final Handler cpuHandler = new Handler(cpuThread.getLooper());
    private static final Handler ioHandler = new Handler(ioThread.getLooper());

    private static final ExecutorService pool = Executors.newCachedThreadPool();

    private static HandlerThread start(HandlerThread thread) {
        thread.start();
        return thread;
    }

    public static Handler getCpuHandler() {
        return cpuHandler;
    }

    public static Handler getIoHandler() {
        return ioHandler;
    }

    /** The io handler: background work in order. */
    public static Handler getHandler() {
        return ioHandler;
    }

    /** The thread behind the io handler, for handlers of one's own on its looper. */
    public static HandlerThread getWorkerThread() {
        return ioThread;
    }

    public static void postCpu(Runnable r) {
        cpuHandler.post(r);
    }

    public static void postCpuDelayed(Runnable r, long delayMillis) {
        cpuHandler.postDelayed(r, delayMillis);
    }

    public static void postIo(Runnable r) {
        ioHandler.post(r);
    }

    /** Background work on the io thread. */
    public static void post(Runnable r) {
        ioHandler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        ioHandler.postDelayed(r, delayMillis);
    }

    /** Runs r on the pool, beside other loads. */
    public static void execute(Runnable r) {
        pool.execute(r);
    }

    public static void runInBackground(Runnable r) {
        pool.execute(r);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
