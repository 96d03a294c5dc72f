/*
 * Runnable that sorts by descending priority: compareTo returns -1 when this task's priority is
 * higher, so priority 5 orders before priority 2.
 */
package app.download;

import androidx.annotation.NonNull;

public abstract class PriorityTask implements Runnable, Comparable {
    public int priority = 0;

    public PriorityTask(int priority) {
        this.priority = priority;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        PriorityTask task = (PriorityTask) o;
        return priority == task.priority ? 0 : priority < task.priority ? 1 : -1;
    }
}
