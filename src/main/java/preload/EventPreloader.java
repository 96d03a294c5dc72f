package preload;

/**
 * Loads ahead what the broadcaster room's events need, once the room has opened (UpLiveActivity).
 * What it loads is shown nowhere, so load() only marks it loaded.
 */
public class EventPreloader {

    private static final EventPreloader INSTANCE = new EventPreloader();

    public boolean loaded;

    public static EventPreloader getInstance() {
        return INSTANCE;
    }

    public void load() {
        loaded = true;
    }
}
