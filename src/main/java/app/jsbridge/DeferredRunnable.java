/*
 * Wraps a task so that it runs at once when the queue is ready and is otherwise appended to the
 * queue's pending list.
 */
package app.jsbridge;

public class DeferredRunnable implements Runnable {
    public final DeferredQueue queue;
    public final Runnable task;
    
    public DeferredRunnable(DeferredQueue queue, Runnable task) {
        this.queue = queue;
        this.task = task;
    }
    
    @Override
    public void run() {
        if (!queue.ready) {
            queue.pending.add(task);
        } else {
            task.run();
        }
    }
}
