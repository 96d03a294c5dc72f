package app.preload;

/**
 * Data loaded ahead of the screen that shows it: the load's result code and data, once loaded.
 */
public class PreloadEntry {
    public int resultCode;
    public Object data;
    public boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }
}
