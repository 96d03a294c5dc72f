/*
 * A mutable log event with public level, marker and arguments.
 */
package app.logging2;

import org.slf4j.Marker;
import org.slf4j.event.Level;

public class LogEntry implements LogRecord2 {

    public Level eventType;

    public Marker marker;

    public Object[] args;
}
