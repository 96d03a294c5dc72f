/*
 * Hands items one at a time to a listener on the given handler. enqueue() adds an item and posts a
 * QueueDrainTask, which passes on the head item and sets busy; the next item goes out only after
 * release() clears busy and posts another drain.
 */
package app.chat.media;

import android.os.Handler;

import java.util.concurrent.LinkedBlockingQueue;

public class SerialQueue {
    public Handler handler;
    public boolean busy = false;
    public LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<>();
    public Object lock = new Object();
    public QueueItemListener listener;

    public SerialQueue(Handler handler) {
        this.handler = handler;
    }

    // 入队
    public void enqueue(Object item) {
        synchronized (lock) {
            queue.offer(item);
        }
        handler.post(new QueueDrainTask(this));

    }

    // 释放占用，继续取下一个
    public void release() {
        busy = false;
        handler.post(new QueueDrainTask(this));
    }

    // 清空队列
    public void clearQueue() {
        // An item already handed to the listener is not affected and busy stays as it is, so
        // release() is still needed.
        synchronized (lock) {
            if(queue != null) {
                queue.clear();
            }
        }

    }

    public interface QueueItemListener {
        void onItem(Object item);
    }
}
