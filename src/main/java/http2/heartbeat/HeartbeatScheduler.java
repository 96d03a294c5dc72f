/*
 * Delays ping tasks and then runs them off the looper thread. One lazily created singleton owns a
 * PingHandler bound to the looper of ThreadUtils' CPU handler. schedulePing drops any pending
 * message with the same code and posts the task after the delay. When that message arrives, the
 * handler wraps the task in a TaskDispatcher and hands it to a cached thread pool.
 */
package http2.heartbeat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import actions.TaskDispatcher;

import app.network.NetworkHttp2Config;
import app.network.ping.PingTask;
import app.ui.toast.ThreadUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class HeartbeatScheduler {

    public static HeartbeatScheduler instance;
    public PingHandler handler;

    public HeartbeatScheduler() {
        handler = new PingHandler(ThreadUtils.getCpuHandler().getLooper());
    }

    /**
     * The lock plus the second null check stop two racing first callers from each building an
     * instance.
     */
    public static HeartbeatScheduler getInstance() {
        if (instance == null) {
            synchronized (HeartbeatScheduler.class) {
                if (instance == null)
                    instance = new HeartbeatScheduler();
            }
        }
        return instance;
    }

    public void schedulePing(long delay, PingTask checker) {
        // The code comes from PingTask.instanceCount, so removeMessages clears every pending
        // message posted with that code, whatever task it carried. A new call therefore replaces a
        // pending ping rather than adding one.
        int what = PingTask.instanceCount;
        handler.removeMessages(what);
        Message msg = handler.obtainMessage(what, checker);
        NetworkHttp2Config.refresh("HeartbeatHandler. Delay ping what : " + what + ", msg : " + msg.hashCode()
                + ", checker : " + checker.hashCode() + ", delay : " + TimeUnit.NANOSECONDS.toMillis(delay));
        // delay is read as nanoseconds and truncated to milliseconds. For example, 50,000,000,000
        // ns becomes 50,000 ms, and anything under one millisecond becomes 0 and is delivered at
        // once.
        handler.sendMessageDelayed(msg, TimeUnit.NANOSECONDS.toMillis(delay));
    }

    public static class PingHandler extends Handler {

        public static final int what = 0;
        /**
         * Threads are created on demand and reused while idle. Each one is named HeartbeatHandler.
         */
        public final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "HeartbeatHandler");
            }
        });

        public PingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the PingTask that schedulePing passed to obtainMessage.
            executor.execute(new TaskDispatcher(msg.obj, 2));
        }
    }
}
