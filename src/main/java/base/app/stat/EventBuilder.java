package base.app.stat;

/**
 * A report row (StatEvent, an EventReporter) built field by field, under the name its callers use.
 */
public class EventBuilder extends StatEvent {

    public EventBuilder(String type) {
        super(type);
    }

    @Override
    public void addParam(String key, String value) {
        putString(key, value);
    }
}
