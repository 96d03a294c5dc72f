package app.jsbridge;

/** A listener that the live flavor binds to an activity. */
public interface LiveListener {
}
