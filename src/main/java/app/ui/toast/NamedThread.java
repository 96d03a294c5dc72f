package app.ui.toast;

import android.os.Process;

/**
 * A thread with a name, that can run at an Android thread priority (-20 highest .. 19 lowest,
 * 0 the default) set by {@link #withPriority(int)} before it starts.
 */
public class NamedThread extends Thread {
    private int priority;
    private boolean hasPriority;

    public NamedThread(String name) {
        super(name);
    }

    public NamedThread(Runnable target, String name) {
        super(target, name);
    }

    public NamedThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }

    /** Android thread priority to run at; returns this thread, for chaining start(). */
    public NamedThread withPriority(int priority) {
        this.priority = priority;
        this.hasPriority = true;
        return this;
    }

    @Override
    public void run() {
        if (hasPriority) {
            Process.setThreadPriority(priority);
        }
        super.run();
    }
}
