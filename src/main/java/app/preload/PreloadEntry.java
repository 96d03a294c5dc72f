package app.preload;

/**
 * Data loaded ahead of the screen that shows it: the load's result code and data, once loaded.
 * While the load still runs, a screen that wants the data sets callback and is told when it is in.
 */
public class PreloadEntry {
    public int resultCode;
    public Object data;
    public boolean loaded;
    /** Set while the preload request is on its way. */
    public boolean running;
    /** Told with this entry once the running load finishes. */
    public PreloadListener callback;

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isRunning() {
        return running;
    }
}
