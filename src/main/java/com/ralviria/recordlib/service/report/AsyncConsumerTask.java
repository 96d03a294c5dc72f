package com.ralviria.recordlib.service.report;

import java.util.LinkedList;

/**
 * A queue of products handed one by one to a callback on a worker thread of its own. The thread
 * starts with the first product and ends once no product came in for the wait time; the next
 * product starts a new one.
 */
public class AsyncConsumerTask<T> {
    public interface ConsumerCallback {
        void consumeProduct(Object product);
    }

    private final LinkedList<T> mProducts = new LinkedList<T>();
    private final long mWaitTime;
    private final ConsumerCallback mCallback;
    private Thread mWorker;

    private AsyncConsumerTask(long waitTime, ConsumerCallback callback) {
        this.mWaitTime = waitTime;
        this.mCallback = callback;
    }

    public void addProduct(T product) {
        synchronized (mProducts) {
            mProducts.addLast(product);
            if (mWorker == null) {
                mWorker = new Thread(new Worker(this), "AsyncConsumerTask");
                mWorker.start();
            } else {
                mProducts.notifyAll();
            }
        }
    }

    void drain() {
        while (true) {
            T product;
            synchronized (mProducts) {
                if (mProducts.isEmpty()) {
                    try {
                        mProducts.wait(mWaitTime);
                    } catch (InterruptedException e) {
                        mWorker = null;
                        return;
                    }
                    if (mProducts.isEmpty()) {
                        mWorker = null;
                        return;
                    }
                }
                product = mProducts.removeFirst();
            }
            // Called outside the lock, so a slow product does not hold up addProduct.
            if (mCallback != null) {
                mCallback.consumeProduct(product);
            }
        }
    }

    /** Runs the queue on the worker thread. */
    public static class Worker implements Runnable {
        public final AsyncConsumerTask<?> task;

        public Worker(AsyncConsumerTask<?> task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.drain();
        }
    }

    public static class Builder<T> {
        private long waitTime;
        private ConsumerCallback callback;

        /** How long, in milliseconds, the worker waits for a new product before it ends. */
        public Builder<T> mWaitTime(long waitTime) {
            this.waitTime = waitTime;
            return this;
        }

        public Builder<T> mCallback(ConsumerCallback callback) {
            this.callback = callback;
            return this;
        }

        public AsyncConsumerTask<T> build() {
            return new AsyncConsumerTask<T>(waitTime, callback);
        }
    }
}
