/*
 * Forwards every logging call to a delegate once one is set. Until then, calls either go to the
 * NOP logger or are recorded into a shared event queue through an EventRecordingLogger, depending
 * on delegatesOnly. equals and hashCode use only the name, so two substitutes for one name are
 * interchangeable as map keys.
 */
package logging2;

import java.lang.reflect.Method;
import java.util.Queue;

import logging.NOPLogger;

import app.logging2.LogEntry;
import app.logging2.LogRecord2;
import logging.NamedLogger;

/**
 * Stands in for a {@link NamedLogger} until the real delegate has been set.
 */
public class SubstituteLogger implements NamedLogger {
    public final String name;
    public Boolean enabledStatus;
    public EventRecordingLogger eventLogger;
    /**
     * Volatile, so a delegate assigned from another thread is seen by getDelegate without locking.
     */
    public volatile NamedLogger delegate;
    public Queue<LogEntry> eventQueue;
    public Method logMethod;
    /**
     * When true, calls made before a delegate exists are dropped instead of queued.
     */
    public final boolean delegatesOnly;

    public SubstituteLogger(String name, Queue<LogEntry> eventQueue, boolean delegatesOnly) {
        this.name = name;
        this.eventQueue = eventQueue;
        this.delegatesOnly = delegatesOnly;
    }

    /**
     * Chooses the target for every log and level call. Each method below goes through here, so
     * their answers change as soon as a delegate is set.
     */
    public NamedLogger getDelegate() {
        if (this.delegate != null) {
            return this.delegate;
        }

        if (this.delegatesOnly) {
            return NOPLogger.NOP_LOGGER;
        } else {
            // Until a delegate exists, calls are recorded into the event queue
            if (this.eventLogger == null) {
                // Built once and reused afterwards, writing into the queue given to the
                // constructor.
                this.eventLogger = new EventRecordingLogger(this, this.eventQueue);
            }
            return this.eventLogger;
        }
    }

    // Checks once, and caches, whether the delegate has a log(LogRecord2) method.
    public boolean hasLogMethod() {
        // The answer is cached, so the reflective lookup runs at most once per logger and is not
        // redone if the delegate later changes. A delegate must already be set, because a null
        // delegate makes getClass throw NullPointerException.
        if (this.enabledStatus != null) {
            return this.enabledStatus;
        } else {
            try {
                logMethod = delegate.getClass().getMethod(
                        "log", LogRecord2.class);
                this.enabledStatus = Boolean.TRUE;
            } catch (NoSuchMethodException e) {
                this.enabledStatus = Boolean.FALSE;
            }
            return this.enabledStatus;
        }
    }

    @Override
    public void debug(String msg) {
        getDelegate().debug(msg);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Requires the exact class, so an instance of a subclass never equals a SubstituteLogger.
        if (o == null || SubstituteLogger.class != o.getClass())
            return false;

        SubstituteLogger that = (SubstituteLogger) o;

        // Only the name counts, matching hashCode. Queue, delegate and flags are ignored.
        if (!name.equals(that.name)) {
            return false;
        }

        return true;
    }

    @Override
    public void error(String arg0) {
        getDelegate().error(arg0);
    }

    @Override
    public void error(String arg0, Throwable arg1) {
        getDelegate().error(arg0, arg1);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public void info(String msg) {
        getDelegate().info(msg);
    }

    @Override
    public boolean isDebugEnabled() {
        // Before a delegate exists, this reports what the NOP logger or the recording logger
        // answers.
        return getDelegate().isDebugEnabled();
    }

    @Override
    public boolean isErrorEnabled() {
        return getDelegate().isErrorEnabled();
    }

    @Override
    public boolean isInfoEnabled() {
        return getDelegate().isInfoEnabled();
    }

    @Override
    public boolean isWarnEnabled() {
        return getDelegate().isWarnEnabled();
    }

    @Override
    public void warn(String msg) {
        getDelegate().warn(msg);
    }

    @Override
    public void warn(String msg, Throwable t) {
        getDelegate().warn(msg, t);
    }

}
