package app.analytics;

import java.util.LinkedList;

/**
 * A queue of items that one worker thread (a QueueConsumer) hands to the listener in order. The
 * worker starts with the first item added and stops once the queue stays empty for the wait
 * timeout.
 */
public class EventQueue {

    /** Takes the items off the queue, on the worker thread. */
    public interface QueueListener {
        void consumeProduct(Object item);
    }

    /** Makes queues of one listener and wait timeout. */
    public static class Builder<T> {
        public long timeout;
        public QueueListener consumer;

        public Builder<T> setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public EventQueue build() {
            EventQueue queue = new EventQueue();
            queue.listener = consumer;
            queue.waitTimeout = timeout;
            return queue;
        }
    }

    public final LinkedList<Object> items = new LinkedList<>();
    public long waitTimeout;
    public QueueListener listener;
    public volatile QueueConsumer consumer;

    /** Queues the item and wakes the worker, starting one when none runs. */
    public void add(Object item) {
        synchronized (items) {
            items.add(item);
            if (consumer == null) {
                consumer = new QueueConsumer(this, "EventQueue");
                consumer.start();
            } else {
                items.notify();
            }
        }
    }

    /** 0 while no worker runs, 1 while one does. */
    public int getState() {
        return consumer == null ? 0 : 1;
    }
}
