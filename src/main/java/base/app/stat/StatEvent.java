package base.app.stat;

import app.analytics.EventReporter;

/**
 * One row of a report table (EventReporter) under the name many screens use. create gives a row
 * that goes to the tracker; createRealtime one that the tracker sends at once.
 */
public class StatEvent extends EventReporter {

    public StatEvent(String type) {
        super(type);
    }

    public StatEvent(String type, boolean buffer, boolean track) {
        super(type, buffer, track);
    }

    public static StatEvent create(String type) {
        return new StatEvent(type, false, true);
    }

    public static StatEvent createRealtime(String type) {
        StatEvent event = create(type);
        event.flushImmediately = true;
        return event;
    }

    public void addParam(String key, String value) {
        putString(key, value);
    }
}
