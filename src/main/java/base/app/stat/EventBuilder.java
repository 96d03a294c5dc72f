package base.app.stat;

import app.analytics.EventReporter;

/**
 * A report row (EventReporter) built field by field, under the name its callers use.
 */
public class EventBuilder extends EventReporter {

    public EventBuilder(String type) {
        super(type);
    }

    public EventBuilder addParam(String key, String value) {
        putString(key, value);
        return this;
    }
}
