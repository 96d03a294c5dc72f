package logging2;

import java.util.Queue;

import org.slf4j.event.Level;

import app.logging2.LogEntry;
import logging.NamedLogger;

/**
 * What a SubstituteLogger logs through before its delegate exists: every call becomes a LogEntry
 * (its level, and the message with the throwable, if any, as arguments) in the shared queue, so
 * the calls can be replayed later. Every level counts as enabled.
 */
public class EventRecordingLogger implements NamedLogger {

    public final SubstituteLogger logger;
    public final Queue<LogEntry> eventQueue;

    public EventRecordingLogger(SubstituteLogger logger, Queue<LogEntry> eventQueue) {
        this.logger = logger;
        this.eventQueue = eventQueue;
    }

    public void recordEvent(Level level, String msg, Throwable t) {
        LogEntry entry = new LogEntry();
        entry.eventType = level;
        entry.args = t == null ? new Object[]{msg} : new Object[]{msg, t};
        eventQueue.add(entry);
    }

    @Override
    public String getName() {
        return logger.getName();
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public void debug(String msg) {
        recordEvent(Level.DEBUG, msg, null);
    }

    @Override
    public boolean isInfoEnabled() {
        return true;
    }

    @Override
    public void info(String msg) {
        recordEvent(Level.INFO, msg, null);
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public void warn(String msg) {
        recordEvent(Level.WARN, msg, null);
    }

    @Override
    public void warn(String msg, Throwable t) {
        recordEvent(Level.WARN, msg, t);
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    @Override
    public void error(String msg) {
        recordEvent(Level.ERROR, msg, null);
    }

    @Override
    public void error(String msg, Throwable t) {
        recordEvent(Level.ERROR, msg, t);
    }
}
