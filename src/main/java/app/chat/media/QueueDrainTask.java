/*
 * Takes at most one item from a SerialQueue under its lock, skipping when busy or empty, marks it
 * busy, then gives the item to the listener outside the lock.
 */
package app.chat.media;

public class QueueDrainTask implements Runnable {
    public final SerialQueue holder;

    public QueueDrainTask(SerialQueue holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Object queueItem;
        synchronized (holder.lock) {
            if (holder.busy) {
                return;
            }
            queueItem = holder.queue.poll();
            if (queueItem == null) {
                return;
            }
            holder.busy = true;
        }
        // 交给外部处理
        if (holder.listener != null) {
            holder.listener.onItem(queueItem);
        }
    }
}
