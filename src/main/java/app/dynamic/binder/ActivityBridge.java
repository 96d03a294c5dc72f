package app.dynamic.binder;

/**
 * The screen's side of a video list adapter: the adapter keeps it and hands item clicks back to it.
 */
public interface ActivityBridge {
}
