package app.preload;

/**
 * Told when preloaded data is ready.
 */
public interface PreloadListener {
    void onLoaded(PreloadEntry entry);
}
