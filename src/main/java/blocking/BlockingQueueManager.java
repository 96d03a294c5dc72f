package blocking;

import app.task.queue.HttpMsgQueue;

import com.app.common.http.HttpManager;
import com.app.common.http.HttpMsg;

/**
 * Holds the one worker thread that drains the batch request queue: the worker takes each
 * (possibly merged) message from its queue and sends it right away. The application starts the
 * worker and, when the queue changes, stops the old worker and starts a new one.
 */
public class BlockingQueueManager {
    public static volatile BlockingQueueManager instance;

    public WorkerThread worker;

    public static BlockingQueueManager getInstance() {
        if (instance == null) {
            synchronized (BlockingQueueManager.class) {
                if (instance == null) {
                    instance = new BlockingQueueManager();
                }
            }
        }
        return instance;
    }

    /**
     * Polls its queue until running is cleared; the queue's poll waits a short while for
     * messages, so the loop does not spin on an empty queue. A failed send is logged and the loop
     * goes on with the next message.
     */
    public static class WorkerThread extends Thread {
        public final HttpMsgQueue queue;
        public volatile boolean running = true;

        public WorkerThread(HttpMsgQueue queue) {
            super("http-batch-worker");
            this.queue = queue;
        }

        @Override
        public void run() {
            while (this.running) {
                HttpMsg msg = this.queue.poll();
                if (msg == null || !this.running) {
                    continue;
                }
                try {
                    HttpManager.send(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
