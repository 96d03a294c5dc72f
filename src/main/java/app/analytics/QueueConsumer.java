/*
 * Worker thread that drains an EventQueue: it polls one item at a time under the items lock and
 * passes it to the queue's listener outside that lock. When the queue is empty it waits up to
 * waitTimeout, and it exits after clearing queue.consumer if the queue is still empty or the wait
 * is interrupted.
 */
package app.analytics;

import app.ui.toast.NamedThread;

public class QueueConsumer extends NamedThread {

    public final EventQueue queue;

    public QueueConsumer(EventQueue queue, String name) {
        super(name);
        this.queue = queue;
    }

    @Override
    public void run() {
        while (true) {
            Object tmp;
            synchronized (queue.items) {
                if (queue.items.isEmpty()) {
                    try {
                        queue.items.wait(queue.waitTimeout);
                        if (queue.items.isEmpty()) {
                            queue.consumer = null;
                            break;
                        }
                    } catch (InterruptedException e) {
                        queue.consumer = null;
                        break;
                    }
                }
                tmp = queue.items.poll();
            }
            EventQueue.QueueListener listener = queue.listener;
            if (listener != null) {
                // Without a listener, the polled item is discarded.
                listener.consumeProduct(tmp);
            }
        }
    }
}
