/*
 * Thread factory that gives each thread a name made from a per-factory prefix and a per-factory
 * counter. The static poolNumber counts factories across the process, while threadNumber counts
 * threads within one factory.
 */
package app.logging;

import app.pay.CommonUtils2;
import app.ui.toast.NamedThread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    public static final AtomicInteger poolNumber = new AtomicInteger(1);
    public final ThreadGroup group;
    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public final String namePrefix;

    public NamedThreadFactory(String prefix) {
        SecurityManager s = System.getSecurityManager();
        group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        // The next pool number and then "-t-" are appended to the builder from
        // newBuilderPair(prefix, "-p"); every thread name adds its own number after this.
        namePrefix = CommonUtils2.newBuilderPair(prefix,"-p").append(poolNumber.getAndIncrement()).append("-t-").toString();
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new NamedThread(group, r, namePrefix + threadNumber.getAndIncrement(), 0L);
        // A new thread may inherit daemon status and priority from the thread that creates it, so
        // both are reset and every thread gets the same settings.
        if (t.isDaemon())
            t.setDaemon(false);
        if (t.getPriority() != Thread.NORM_PRIORITY)
            t.setPriority(Thread.NORM_PRIORITY);
        return t;
    }

}
